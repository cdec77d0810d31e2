package msi.cll;

/**
 * Answer of the capability calls to the FNO server, filled through updateDevCapResponse and read
 * by queryFeaturesFromResponse.
 */
public class DeviceCapabilityResponse
{
    public byte[] binaryResponse;
    public int binaryResponseSize;
}
