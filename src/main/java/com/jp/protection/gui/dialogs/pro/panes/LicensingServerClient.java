/*
 * Multicast client whose announcements carry one extra property. createAnnouncement builds a
 * ServerMessage from the inherited key, localName and instanceId with a zero byte, then maps
 * strings[0] to strings[1] in the message properties. Both strings are produced once, at class
 * load, by xorToString.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.MulticastClient;
import dev.ServerMessage;

import java.net.UnknownHostException;

class LicensingServerClient extends MulticastClient {
    private static final String[] strings = new String[] {
        xorToString("".toCharArray()),
        xorToString("".toCharArray())
    };

    private final LicensingServerWizardPane wizardPane;

    LicensingServerClient(LicensingServerWizardPane pane, int flags) throws UnknownHostException
    {
        // Any UnknownHostException thrown by the superclass constructor propagates to the caller.
        super(flags);
        wizardPane = pane;
    }

    protected ServerMessage createAnnouncement() {
        final ServerMessage message = new ServerMessage(key, localName, instanceId,
                                             (byte) 0);
        message.getProperties().put(strings[0], strings[1]);
        return message;
    }

    /**
     * Overwrites the given array in place, XOR-ing each char with a mask chosen by index mod 5
     * (index 7: 7 % 5 = 2, so mask 110), then interns the result.
     */
    private static String xorToString(final char[] eButte) {
        int n = 0;
        while (n < eButte.length) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 124;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 68;
                    break;
            }
            eButte[n] = (char) (eButte[n] ^ mask);
            ++n;
        }
        return new String(eButte).intern();
    }
}
