/*
 * On any broadcast it receives, starts MenuService unless the stored isStartService preference is
 * false.
 */
package cn.alderio.displayhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootBroadcastReceiver extends BroadcastReceiver {
    
	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences preference = context.getSharedPreferences("alderio", Context.MODE_PRIVATE);
		// Defaults to true, so the service starts when the preference was never saved.
		boolean isStartService = preference.getBoolean("isStartService", true);
		
		if (isStartService) {
			
			Intent newService = new Intent(context, MenuService.class);
			context.startService(newService);
		}
	}
}
