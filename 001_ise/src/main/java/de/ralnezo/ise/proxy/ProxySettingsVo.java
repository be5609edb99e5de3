/*
 * Mutable holder for proxy settings, which the dialog fills its controls from and writes validated
 * input back into. A new instance means an HTTP proxy with an empty address, port 0, and an empty
 * user and password.
 */
package de.ralnezo.ise.proxy;

public class ProxySettingsVo {

	private boolean httpProxy;
	
	private String  proxyAdresse;
	/**
	 * Stays 0 until set; values written by the dialog range from 0 to 99999.
	 */
	private int  proxyPort;
	
	private String  proxyUser;
	private String  proxyPasswort;
	
	public ProxySettingsVo()
	{
		httpProxy       = true;
		proxyAdresse    = "";
		proxyPort       = 0;
		
		proxyUser       = "";
		proxyPasswort   = "";
	}

	public boolean isHttpProxy() {
		return httpProxy;
	}

	public void setHttpProxy(boolean httpProxy) {
		this.httpProxy = httpProxy;
	}

	public String getProxyAdresse() {
		return proxyAdresse;
	}

	public void setProxyAdresse(String proxyAdresse) {
		this.proxyAdresse = proxyAdresse;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String  getProxyUser() {
		return proxyUser;
	}

	public void setProxyUser(String  proxyUser) {
		this.proxyUser = proxyUser;
	}

	public String getProxyPasswort() {
		return proxyPasswort;
	}

	public void setProxyPasswort(String proxyPasswort) {
		this.proxyPasswort = proxyPasswort;
	}
	
	
}
