package msi.cll;

/**
 * The device that a CommonClientLicensingInterface is built for; also handed to deactivateDevice.
 */
public class DeviceInfo
{
}
