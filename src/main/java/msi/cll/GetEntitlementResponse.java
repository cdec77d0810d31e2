package msi.cll;

/**
 * Answer of CommonClientLicensingInterface.getEntitlementDetails.
 */
public class GetEntitlementResponse
{
}
