package msi.cll;

/**
 * Answer of the queryFeatures calls.
 */
public class QueryFeatureResponse
{
}
