package msi.cll;

/**
 * Answer of acquireLicense, handed back to releaseLicense.
 */
public class AcquireLicenseResponse
{
}
