/*
 * Checks every call of CommonClientLicensingInterface by the three codes it leaves behind:
 * ExtendedFlxError, ExtendedCllError and Error. Each test gets a fresh client from the field
 * initializer, and dispose() frees it afterwards, including any client a test puts in its place. A
 * code from one call is cleared by the next, and paired overloads return the same object, so most
 * tests compare two calls with assertSame and then read the codes once.
 */
package msi.cll;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of CommonClientLicensingInterface, run against the stand-in native library of stubs/.
 */
public class CommonClientLicensingInterfaceTest
{
    /**
     * Gives each test its own directory, removed afterwards, for the empty files and the missing
     * path used by the offline tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final DeviceInfo dev = new DeviceInfo();
    /**
     * JUnit makes a new instance for each test method, so every test starts with an undisposed
     * client.
     */
    private CommonClientLicensingInterface client = build("http://localhost:1/");

    /**
     * The same URL goes to both servers, so build("") empties both at once.
     */
    private CommonClientLicensingInterface build(String serverURL)
    {
        ConfigInfo cfg = new ConfigInfo();
        cfg.fnoServerURL = serverURL;
        cfg.fneServerURL = serverURL;
        return new CommonClientLicensingInterface(cfg, dev);
    }

    /** Error() is 1 exactly when one of the two extended codes is set. */
    private void assertCodes(int flx, int cll)
    {
        assertEquals("ExtendedFlxError", flx, client.ExtendedFlxError());
        assertEquals("ExtendedCllError", cll, client.ExtendedCllError());
        // For example, assertCodes(0, 3) expects Error 1, since 0 + 3 > 0.
        assertEquals("Error", flx + cll > 0 ? 1 : 0, client.Error());
    }

    @After
    public void dispose()
    {
        // A second Dispose raises nothing, as clientInitializesAndDisposes shows.
        client.Dispose();
    }

    @Test
    public void settings()
    {
        assertEquals("", new ConfigInfo().fnoServerURL);
        assertEquals(60, new ConfigInfo().serverResponseTimeout);
        // A timeout of zero falls back to 60, the same as the no-argument default.
        ConfigInfo noTimeout = new ConfigInfo("", "", "", "", "", "", null, "", "", "", "", "", "", 0);
        assertEquals(60, noTimeout.serverResponseTimeout);
    }

    @Test
    public void clientInitializesAndDisposes()
    {
        assertCodes(0, 0);
        client.Dispose();
        client.Dispose();
        assertThrows(IllegalStateException.class, client::Error);
        // A null config already sets ExtendedCllError 1 at construction, and the activate call
        // that follows leaves 3.
        client = new CommonClientLicensingInterface(null, dev);
        assertCodes(0, 1);
        client.activateDevice(new DeviceRequest(), 1);
        assertCodes(0, 3);
        client.finalize();
        assertThrows(IllegalStateException.class, client::getVersion);
    }

    @Test
    public void versionAndDeviceInfo()
    {
        assertFalse(client.getVersion().isEmpty());
        assertSame(dev, client.getDeviceInfo());
        assertCodes(0, 0);
    }

    @Test
    public void lastErrorIsClearedByTheNextCall()
    {
        client.queryFeatures(new FeatureInfo());
        assertCodes(1, 0);
        client.getVersion();
        assertCodes(0, 0);
    }

    @Test
    public void entitlementDetails()
    {
        assertSame(client.getEntitlementDetails("e1"), client.getEntitlementDetails("e1", 10));
        assertCodes(1, 0);
        // An empty entitlement id fails with a Cll code, while "e1" fails with a Flx code.
        client.getEntitlementDetails("");
        assertCodes(0, 1);
    }

    @Test
    public void activationWithFnoServer()
    {
        assertSame(client.activateDevice(new DeviceRequest(), 60), client.refreshDevice(new DeviceRequest()));
        assertFalse(client.deactivateDevice(dev));
        assertCodes(1, 0);
    }

    @Test
    public void capabilityExchangeAnswersAnEmptyResponse()
    {
        DeviceCapabilityResponse response = client.sendRequestToFNOServer(new DeviceRequest());
        // The refresh call returns this same instance, so the size set here is still there when
        // binaryResponse is checked. Against an empty array, size 3 gives ExtendedCllError 1 and
        // size 1 gives ExtendedFlxError 1.
        response.binaryResponseSize = 3;
        assertSame(response, client.sendRefreshRequestToFNOServer(new DeviceRequest()));
        assertCodes(1, 0);
        assertEquals(0, response.binaryResponse.length);
        client.queryFeaturesFromResponse(response, new FeatureInfo());
        assertCodes(0, 1);
        response.binaryResponseSize = 1;
        client.queryFeaturesFromResponse(response, new FeatureInfo());
        assertCodes(1, 0);
    }

    @Test
    public void licencesAreNeverGranted()
    {
        assertNotNull(client.releaseLicense(client.acquireLicense(new FeatureInfoCount())));
        assertCodes(1, 0);
        // A null response gives ExtendedCllError 1 instead of a Flx code.
        client.releaseLicense(null);
        assertCodes(0, 1);
    }

    @Test
    public void featuresFromFneServer()
    {
        assertSame(client.queryFeatures(new FeatureInfo()), client.queryFeaturesFromFNEServer(new FeatureInfo()));
        client.queryFeaturesFromFNEServer(new FeatureInfo(), false);
        assertCodes(1, 0);
    }

    @Test
    public void offlineFiles() throws Exception
    {
        String path = tmp.newFile().getPath();
        assertNotNull(client.processOfflineResponse(path));
        assertCodes(1, 0);
        client.queryFeaturesFromFile(path, new FeatureInfo());
        assertCodes(1, 0);
        assertFalse(client.uploadOfflineResponseToFNEServer(path));
        assertCodes(1, 0);
    }

    @Test
    public void usageAndDevicesQuery()
    {
        assertNotNull(client.sendUsageInfo(new DeviceRequest()));
        assertSame(client.getDevicesQuery("a1", "d1"), client.getDevicesQuery("a1", "d1", 10));
        assertCodes(1, 0);
    }

    @Test
    public void codesFollowArgumentFileUrlOrder() throws Exception
    {
        // With an empty URL, a null path gives Cll 1, a missing file gives 2, and an existing file
        // gives 3, one code for each check in turn.
        client = build("");
        client.uploadOfflineResponseToFNEServer(null);
        assertCodes(0, 1);
        client.queryFeaturesFromFile(tmp.getRoot() + "/missing", new FeatureInfo(), true);
        assertCodes(0, 2);
        client.uploadOfflineResponseToFNEServer(tmp.newFile().getPath());
        assertCodes(0, 3);
    }
}
