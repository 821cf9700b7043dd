/*
 * Polls the status URL and enables the AdManager only when the reply is "ON", ignoring case. With
 * a server URL set and ads enabled, it may also request that URL and post a report of app id,
 * platform id and network id. Exceptions are printed and dropped.
 */
package unnamed;

import java.util.Hashtable;

final class ActivationTask implements Runnable{
	private final String serverUrl;
	private final AdManager adManager;
	ActivationTask(AdManager adManager,String serverUrl) {
		this.adManager =adManager;
		this.serverUrl = serverUrl;
	}

	public final void run() {
		try{
			byte[] data=null;
			// Cleared first so that a null reply leaves status null and turns ads off.
			adManager.status = null;
			data = AdManager.sendRequest(adManager, AdManager.getStatusUrl(adManager), null);
			if(data != null){
				adManager.status = new String(data);
			}
			if((adManager.status != null) && adManager.status.equalsIgnoreCase("ON")){
				AdManager.setEnabled( adManager,true);
			}else{
				AdManager.setEnabled( adManager,false);
			}
			if(serverUrl!=null){
				// only every 12th run sends the request and the report
				if(AdManager.isEnabled(adManager) && ((AdManager.getCounter() % 12) == 0)){
					AdManager.sendRequest(adManager,serverUrl,null);
					Hashtable ht = new Hashtable();
					ht.put("SMAppID",""+AdManager.getAppId(adManager));
					ht.put("PlatformID", "3");
					ht.put("AdsNetworkID",adManager.adsNetworkId);
					AdManager.sendRequest(adManager,AdManager.getReportUrl(adManager),ht);
				}
			}
		}catch(Exception e){
			System.out.println(" Exception  in handleInnerActiveSuv = "+e);
		}
}
}
