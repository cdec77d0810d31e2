package msi.cll;

/**
 * Request to the FNO server, from activateDevice, refreshDevice, sendUsageInfo and the
 * capability calls.
 */
public class DeviceRequest
{
}
