/*
 * Holds the settings that CommonClientLicensingInterface receives at construction: a trusted
 * storage path, two server URLs with a user name and password, a proxy, log and library paths, SSL
 * file names, a passphrase and a flag, and a server response timeout. Every field is public and
 * mutable. The no-argument constructor gives each String an empty value, creates a default
 * ProxyInfo, sets sslRequired to 0 and sets the timeout to 60. The 15-argument constructor stores
 * its arguments as given, and the 14-argument one delegates to it with the default timeout.
 */
package msi.cll;

public class ConfigInfo{
  
    /**
     * Shared by the no-argument and 14-argument constructors, so both give serverResponseTimeout
     * the same value of 60.
     */
    private static final int SERVER_RESPONSE_TIMEOUT_DEFAULT = 60;

    public  String trustedStoragePath;
    public  String fnoServerURL;
    public  String fnoUserName;
    public  String fnoPassword;  
    public  String fneServerURL;
    public  String batchResponsePath; 
    public  ProxyInfo proxyInfo;
    public  String configLogFilePath;
    public  String dllFilePath;
    public  String loggerOutputFilePath;
    public  String sslCertFileName;
    public String sslClientCertFileName;
    public String sslPassphrase;
    public  int sslRequired;
    public  int serverResponseTimeout;

    public ConfigInfo() 
    {
        // Each String field starts as an empty string rather than null, and proxyInfo is a new
        // object, so a default instance has no null reference fields.
        trustedStoragePath = new String();
        fnoServerURL = new String();
        fnoUserName = new String();
        fnoPassword  = new String();
        fneServerURL = new String();
        proxyInfo = new ProxyInfo();
        batchResponsePath  = new String();
        configLogFilePath = new String(); 
        dllFilePath = new String();
        loggerOutputFilePath = new String(); 
        sslCertFileName = new String();
        sslClientCertFileName = new String();
        sslPassphrase = new String();
        sslRequired = 0;
        serverResponseTimeout =  SERVER_RESPONSE_TIMEOUT_DEFAULT;
    }
  
    public ConfigInfo( String  iTrustedStoragePath,
        String  iFNOServerURL,
        String  iFNOUserName,
        String  iFNOPassword ,
        String  iFNEServerURL,
        String  iBatchResponsePath,
        ProxyInfo proxyInfo,
        String  iConfigLogFilePath,
        String  iDllFilePath,
        String  iLoggerOutputFilePath,
        String  iSSLCertFileName,
        String  iSSLClientCertFileName,
        String iSslPassphrase,
        int     iSSLRequired,
        int     iServerResponseTimeout )
    {
        // Arguments are stored without null or range checks, so null values pass straight through
        // to whatever reads this object.
        trustedStoragePath = iTrustedStoragePath;
        fnoServerURL = iFNOServerURL;
        fnoUserName = iFNOUserName;
        fnoPassword  = iFNOPassword;
        fneServerURL = iFNEServerURL;
        // The this qualifier is required because the parameter proxyInfo shadows the field; a
        // plain assignment would write the parameter to itself and leave the field null.
        this.proxyInfo = proxyInfo;
        batchResponsePath  = iBatchResponsePath;
        configLogFilePath = iConfigLogFilePath; 
        dllFilePath = iDllFilePath; 
        loggerOutputFilePath = iLoggerOutputFilePath;
        sslCertFileName = iSSLCertFileName;
        sslClientCertFileName = iSSLClientCertFileName;
        sslPassphrase = iSslPassphrase;
        sslRequired = iSSLRequired;
        serverResponseTimeout = iServerResponseTimeout;
    }


    public ConfigInfo( String  iTrustedStoragePath,
        String  iFNOServerURL,
        String  iFNOUserName,
        String  iFNOPassword ,
        String  iFNEServerURL,
        String  iBatchResponsePath,
        ProxyInfo proxyInfo,
        String  iConfigLogFilePath,
        String  iDllFilePath,
        String  iLoggerOutputFilePath,
        String  iSSLCertFileName,
        String  iSSLClientCertFileName,
        String iSslPassphrase,
        int     iSSLRequired )
    {
        // Delegates with SERVER_RESPONSE_TIMEOUT_DEFAULT, so an instance built through this
        // constructor has a serverResponseTimeout of 60.
        this(iTrustedStoragePath,
             iFNOServerURL,
             iFNOUserName,
             iFNOPassword,
             iFNEServerURL,
             iBatchResponsePath,
             proxyInfo,
             iConfigLogFilePath,
             iDllFilePath,
             iLoggerOutputFilePath,
             iSSLCertFileName,
             iSSLClientCertFileName,
             iSslPassphrase,
             iSSLRequired,
             SERVER_RESPONSE_TIMEOUT_DEFAULT);
    }
}
