package msi.cll;

/**
 * Answer of activateDevice, refreshDevice and processOfflineResponse.
 */
public class DeviceResponse
{
}
