package msi.cll;

/**
 * Proxy settings of a ConfigInfo.
 */
public class ProxyInfo
{
}
