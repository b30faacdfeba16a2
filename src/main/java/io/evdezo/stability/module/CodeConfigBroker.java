/*
 * Process-wide singleton that forwards a code-config listener onto the message broker as a
 * SET_CODE_CONFIG event. HSLCodeModule.init supplies the broker; until then publishCodeConfig
 * drops the listener without queuing it.
 */
package io.evdezo.stability.module;

import io.evdezo.core.module.EventsConstants;
import io.evdezo.core.module.IMessageBroker;

public class CodeConfigBroker {
    public static CodeConfigBroker instance = new CodeConfigBroker();
    public IMessageBroker messageBroker;

    public static CodeConfigBroker getInstance() {
        return instance;
    }

    public void setMessageBroker(IMessageBroker messageBroker) {
        this.messageBroker = messageBroker;
    }

    public void publishCodeConfig(Object codeConfigListener) {
        if (messageBroker != null) {
            messageBroker.publishEvent(EventsConstants.SET_CODE_CONFIG.name(), codeConfigListener);
        }
    }
}
