package msi.cll;

/**
 * Answer of releaseLicense and sendUsageInfo.
 */
public class StatusResponse
{
}
