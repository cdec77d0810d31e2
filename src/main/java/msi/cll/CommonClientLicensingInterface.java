/*
 * Wraps a native licensing library through JNI: a static initializer loads the
 * JNICommonClientLicensingInterface library when the class is first used, and the constructor
 * passes the configuration and device details to the native Initialize. Nearly every operation is
 * a native method: entitlement lookup, device activation, refresh and deactivation, license
 * acquire and release, feature queries, usage reporting, offline responses and error codes. The
 * few Java methods are convenience overloads that fill in a default batch size or flag and then
 * call the native variant. Dispose is public, and finalize also calls it when the object is
 * garbage collected.
 */
package msi.cll;

import java.util.LinkedList;

public class CommonClientLicensingInterface
{

    private long		    ccli_ref;
    private GetEntitlementResponse 	entitlementResponse 	= new GetEntitlementResponse();
    private DeviceResponse 		    deviceResponse 		    = new DeviceResponse();
    private DeviceInfo 			    deviceInfo 		     	= new DeviceInfo();
    private AcquireLicenseResponse 	acquireLicenseResponse 	= new AcquireLicenseResponse();
    private StatusResponse 		    statusResponse 		    = new StatusResponse();
    private QueryFeatureResponse 	queryFeatureResponse 	= new QueryFeatureResponse();
    private LinkedList<Entry> 	    deviceIdList 		    = new LinkedList<Entry>();
    private DeviceCapabilityResponse 	deviceCapabilityResponse 	= new DeviceCapabilityResponse();
    /**
     * Default batch size that getEntitlementDetails(String) passes to the native two-argument
     * overload.
     */
    private static final int GET_ENTITLEMENT_DETAILS_BATCH_SIZE = 2000;
    /**
     * Default batch size that getDevicesQuery(String, String) passes to the native three-argument
     * overload.
     */
    private static final int GET_DEVICES_QUERY_BATCH_SIZE = 500;

    static
    {  
        try
        {
            // A load failure is caught and printed to standard output instead of being thrown, so
            // class initialization still completes; any native method called afterwards then
            // throws UnsatisfiedLinkError.
            System.loadLibrary( "JNICommonClientLicensingInterface" );                
        }
        catch( UnsatisfiedLinkError error )
        {
            System.out.println( "Couldn't load JNICommonClientLicensingInterface" );
            System.out.println( error.getMessage() );
        }
        System.out.println( "***************loaded JNICommonClientLicensingInterface" );
    }

    public CommonClientLicensingInterface( ConfigInfo cfgInfo, DeviceInfo devInfo)
    {          
        // Native setup happens inside the constructor, so there is no separate initialization call
        // for callers to remember.
        Initialize(cfgInfo, devInfo);
    }    

    /**
     * Replaces the response buffer with a fresh array of exactly binaryResponseSize bytes and
     * copies that many bytes from the start of binaryResponse. For example, a 4096-byte input with
     * size 1200 keeps only the first 1200 bytes. A size larger than the input array throws
     * ArrayIndexOutOfBoundsException, and a negative size throws NegativeArraySizeException.
     */
    private void updateDevCapResponse(byte[] binaryResponse, int binaryResponseSize ) {
        deviceCapabilityResponse.binaryResponseSize = binaryResponseSize ;
        deviceCapabilityResponse.binaryResponse = new byte[deviceCapabilityResponse.binaryResponseSize];
        System.arraycopy(binaryResponse, 0, deviceCapabilityResponse.binaryResponse, 0, binaryResponseSize);
    }

    public QueryFeatureResponse queryFeaturesFromFNEServer(FeatureInfo featureInfo) 
    {
        // This overload always passes refreshCache as true.
        return queryFeaturesFromFNEServer(featureInfo, true);
    }

    public QueryFeatureResponse queryFeaturesFromFile(String FileName, FeatureInfo featureInfo){
        // This overload always passes AsyncQuery as false.
        return queryFeaturesFromFile(FileName, featureInfo, false);
    }

    public GetEntitlementResponse getEntitlementDetails(String entitlementId) 
    {
        return getEntitlementDetails(entitlementId, GET_ENTITLEMENT_DETAILS_BATCH_SIZE);
    }
    
    public LinkedList<Entry> getDevicesQuery(String activationId, String deviceId) 
    {
		return getDevicesQuery(activationId, deviceId, GET_DEVICES_QUERY_BATCH_SIZE);
	}

    @Override 
        protected void finalize()
        {
            // Runs the native Dispose when the collector finalizes this object. Because the timing
            // of finalization is up to the JVM, callers can call the public Dispose themselves to
            // release native state at a known point.
            Dispose();
        }
    private native void Initialize(ConfigInfo cfgInfo, DeviceInfo devInfo);
    public final native void Dispose();
    
    public final native GetEntitlementResponse getEntitlementDetails(String Activation_Id, int batchSize);
    public final native DeviceResponse activateDevice(DeviceRequest deviceRequest, int timeout);
    public final native boolean deactivateDevice(DeviceInfo devInfo);
    public final native DeviceResponse refreshDevice(DeviceRequest deviceRequest);
    public final native AcquireLicenseResponse acquireLicense(FeatureInfoCount featureInfoCount);
    public final native StatusResponse releaseLicense(AcquireLicenseResponse acquireResponse);
    public final native QueryFeatureResponse queryFeatures(FeatureInfo featureInfo);
    public final native QueryFeatureResponse queryFeaturesFromFNEServer(FeatureInfo featureInfo, boolean refreshCache);
    public final native DeviceResponse processOfflineResponse(String path);
    public final native StatusResponse sendUsageInfo(  DeviceRequest usageRequestInfo );  
    public final native DeviceInfo getDeviceInfo();
    public final native int Error();
    public final native int ExtendedFlxError();
    public final native int ExtendedCllError();
    public final native DeviceCapabilityResponse sendRequestToFNOServer( DeviceRequest deviceRequest ); 
    public final native DeviceCapabilityResponse sendRefreshRequestToFNOServer( DeviceRequest deviceRequest ); 
    public final native QueryFeatureResponse queryFeaturesFromResponse(DeviceCapabilityResponse capabilityResponse, FeatureInfo featureInfo);
    public final native LinkedList<Entry> getDevicesQuery(String Activationid, String DeviceId, int batchSize);
    public final native QueryFeatureResponse queryFeaturesFromFile(String FileName, FeatureInfo featureInfo, boolean AsyncQuery);
    public final native boolean uploadOfflineResponseToFNEServer(String path);
    public final native String getVersion();
}
