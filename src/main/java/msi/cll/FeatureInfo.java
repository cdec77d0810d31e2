package msi.cll;

/**
 * The features that the queryFeatures calls ask about.
 */
public class FeatureInfo
{
}
