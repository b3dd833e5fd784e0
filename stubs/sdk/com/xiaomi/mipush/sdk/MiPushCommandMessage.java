// Stand-in for the Xiaomi MiPush SDK, which no package registry serves; written from this app's
// calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of a push command such as "register". It travels as a Serializable extra of the
 * broadcast PushMessageReceiver reads.
 */
public class MiPushCommandMessage implements Serializable {

    private final String command;

    private final long resultCode;

    private final ArrayList<String> commandArguments;

    /**
     * @param command          the command name, e.g. {@link MiPushClient#COMMAND_REGISTER}
     * @param resultCode       0 on success
     * @param commandArguments the command's results; for a successful register the first one is
     *                         the registration id
     */
    public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments == null ? new ArrayList<String>()
                : new ArrayList<String>(commandArguments);
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
