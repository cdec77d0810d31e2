import msi.cll.*;

/**
 * Activates a device with the FNO server given as first argument, then processes the offline
 * response file given as second argument, printing the codes of each call.
 */
public class Example
{
    public static void main(String[] args)
    {
        ConfigInfo cfg = new ConfigInfo();
        cfg.fnoServerURL = args[0];
        DeviceInfo dev = new DeviceInfo();
        CommonClientLicensingInterface client = new CommonClientLicensingInterface(cfg, dev);
        System.out.println("version " + client.getVersion());
        client.activateDevice(new DeviceRequest(), cfg.serverResponseTimeout);
        print(client, "activateDevice");
        client.processOfflineResponse(args[1]);
        print(client, "processOfflineResponse");
        client.Dispose();
    }

    private static void print(CommonClientLicensingInterface client, String call)
    {
        System.out.println(call + ": Error " + client.Error() + ", ExtendedCllError "
            + client.ExtendedCllError() + ", ExtendedFlxError " + client.ExtendedFlxError());
    }
}
