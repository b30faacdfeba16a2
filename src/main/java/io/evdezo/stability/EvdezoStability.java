/*
 * Public entry for apps to register a code-config listener, passed to CodeConfigBroker, which
 * drops it until the stability module has initialized.
 */
package io.evdezo.stability;

import io.evdezo.pebbletracesdk.codepatch.CodeConfigListener;
import io.evdezo.stability.module.CodeConfigBroker;

public class EvdezoStability {

    public static void setCodeConfigListener(CodeConfigListener codeConfigListener) {
        CodeConfigBroker.getInstance().publishCodeConfig(codeConfigListener);
    }

}
