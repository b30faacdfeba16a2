/*
 * Shows a toast when a code config is applied, naming the config when a name is given.
 */
package io.evdezo.stability.patch;

import io.evdezo.hanselsdk.Evdezo;
import io.evdezo.pebbletracesdk.codepatch.CodeConfigListener;

public class CodeConfigToastListener implements CodeConfigListener{
    @Override
    public void onCodeConfigApplied(String name) {
        String toastText = "Evdezo Code Config Applied!";
        // A null or empty name keeps the generic text; for example, the name "fixA" gives "Applied
        // fixA".
        if(name != null && name.length() > 0){
            toastText = "Applied " + name;
        }
        Evdezo.showToast(toastText, false);
    }
}
