package msi.cll;

/**
 * The features, with their counts, that acquireLicense asks for.
 */
public class FeatureInfoCount
{
}
