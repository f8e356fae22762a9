/*
 * Client-side proxy that forwards seven licensing operations over Java RMI. Each public method
 * packs its arguments into an Object array and passes them to the RemoteRef supplied at
 * construction, together with a reflected Method and a fixed 64-bit hash, then casts the reply
 * back. The static initializer runs first: it resolves the parameter classes by name, caches them
 * in the static Class fields, and looks up each Method the calls later hand to invoke. Checked
 * failures other than RemoteException are wrapped in UnexpectedException. getLicense also raises a
 * shared verbosity counter in RmiSettings after a successful call.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData.Request;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult.LicenseResult;

import dev.gui.actions.BasicAction;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class RemoteLicensingServiceImpl_Stub extends RemoteStub implements RemoteLicensingService, Remote {
    private static final long serialVersionUID = 2L;
    /**
     * Filled only by the static block below. Each is passed to invoke so the remote side can tell
     * which operation is being called.
     */
    private static Method canLockLicenseMethod;
    private static Method confirmLicenseLockMethod;
    private static Method getLicenseMethod;
    private static Method getTicketMethod;
    private static Method getTimeoutMethod;
    private static Method lockLicenseMethod;
    private static Method unlockLicenseMethod;
    /**
     * Caches loaded by name the first time a lookup needs them. Later lookups in the static block
     * reuse the cached Class instead of loading it again.
     */
    static Class requestClass;
    static Class serviceClass;
    static Class stringClass;
    static Class mapClass;
    /**
     * Declared before the static block, so textual initialization order builds it first. The
     * block's catch reads messages[1], and every call's wrapper reads messages[0].
     */
    private static final String[] messages = { decode(toMaskedChars("")),
            decode(toMaskedChars("")) };

    public LicensingServiceResult canLockLicense(Request request,
            Map map) throws RemoteException {
        try {
            // The long is the method hash the RMI runtime uses to identify the remote method, and
            // it must match the server's hash for the same signature.
            Object result = this.ref.invoke(this, canLockLicenseMethod,
                    new Object[] { request, map }, -4015216711165045558L);
            return (LicensingServiceResult) result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // The interface method declares only RemoteException, so any other checked exception
            // from invoke is wrapped here.
            throw new UnexpectedException(messages[0], e);
        }
    }

    public LicensingServiceResult confirmLicenseLock(String ticket,
            Map map) throws RemoteException {
        try {
            Object result = this.ref.invoke(this, confirmLicenseLockMethod,
                    new Object[] { ticket, map }, 4289758994790440069L);
            return (LicensingServiceResult) result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException(messages[0], e);
        }
    }

    public LicenseResult getLicense(Request request, Map map,
            int value) throws RemoteException {
        // The counter is read before the remote call and written back only after it returns.
        // Example: level 2 and a nonzero mode leave verboseLevel at 3. If invoke throws, the
        // counter is left untouched.
        int level = RmiSettings.verboseLevel;
        LicenseResult result;
        try {
            // The int is boxed into an Integer because invoke takes an Object array. The lookup
            // below registers the parameter as primitive int.
            result = (LicenseResult) this.ref.invoke(this, getLicenseMethod,
                    new Object[] { request, map, new Integer(value) }, -6113105457376856239L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException(messages[0], e);
        }
        if (BasicAction.mode != 0) {
            level++;
            RmiSettings.verboseLevel = level;
        }
        return result;
    }

    public String getTicket() throws RemoteException {
        try {
            // A null argument array is passed because this remote method takes no parameters.
            Object result = this.ref.invoke(this, getTicketMethod, (Object[]) null, 4572737807391544267L);
            return (String) result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException(messages[0], e);
        }
    }

    public long getTimeout() throws RemoteException {
        try {
            Object result = this.ref.invoke(this, getTimeoutMethod, (Object[]) null, 7385521208972423806L);
            // A null reply would make longValue throw NullPointerException. A reply of another
            // type throws ClassCastException, which the first catch rethrows unchanged.
            return ((Long) result).longValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException(messages[0], e);
        }
    }

    public LicensingServiceResult lockLicense(Request request,
            Map map) throws RemoteException {
        try {
            Object result = this.ref.invoke(this, lockLicenseMethod,
                    new Object[] { request, map }, 4376350761089218872L);
            return (LicensingServiceResult) result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException(messages[0], e);
        }
    }

    public LicensingServiceResult unlockLicense(String ticket,
            Map map) throws RemoteException {
        try {
            Object result = this.ref.invoke(this, unlockLicenseMethod,
                    new Object[] { ticket, map }, 8432014880176413130L);
            return (LicensingServiceResult) result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException(messages[0], e);
        }
    }

    /**
     * On ClassNotFoundException this returns the stub's own class rather than null, so the Class
     * caches are never left null after a load attempt.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return RemoteLicensingServiceImpl_Stub.class;
        }
    }

    public RemoteLicensingServiceImpl_Stub(RemoteRef ref) {
        // RemoteStub keeps this reference in its protected ref field, which every call above uses.
        super(ref);
    }

    // Turns the string into chars; a single character is additionally XOR-ed with 0x1d.
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        // The body runs once. Any length other than 1 returns at once, and for length 1 the
        // condition length == 0 is false, so control falls through to the XOR.
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        // The array is changed in place, and decode then applies its own rotating key on top of
        // this mask.
        chars[0] ^= 0x1d;
        return chars;
    }

    // XORs every character with a five-value rotating key and interns the result.
    private static String decode(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            char current = chars[index];
            int key;
            // The key depends only on position. Example: index 7 gives 7 % 5 = 2, so key 117;
            // index 4 falls to the default, so key 29.
            switch (index % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 29;
                    break;
            }

            chars[index] = (char) (current ^ key);
            index++;
        }

        // The array has already been overwritten in place. intern makes equal decoded strings
        // share one canonical instance.
        return new String(chars).intern();
    }

    static {
        try {
            // Each class is loaded only when its cache is still null. Repeated checks before every
            // lookup keep each step correct whatever order the fields are filled in.
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            Class declaringClass = serviceClass;
            String methodName = decode(toMaskedChars(""));
            Class[] parameterTypes = new Class[2];
            if (requestClass == null) {
                requestClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[0] = requestClass;
            if (mapClass == null) {
                mapClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[1] = mapClass;
            // getMethod finds only public methods, including inherited ones, matching the exact
            // name and parameter types given.
            canLockLicenseMethod = declaringClass.getMethod(methodName, parameterTypes);
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            declaringClass = serviceClass;
            methodName = decode(toMaskedChars(""));
            parameterTypes = new Class[2];
            if (stringClass == null) {
                stringClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[0] = stringClass;
            if (mapClass == null) {
                mapClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[1] = mapClass;
            confirmLicenseLockMethod = declaringClass.getMethod(methodName, parameterTypes);
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            declaringClass = serviceClass;
            methodName = decode(toMaskedChars(""));
            parameterTypes = new Class[3];
            if (requestClass == null) {
                requestClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[0] = requestClass;
            if (mapClass == null) {
                mapClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[1] = mapClass;
            // Integer.TYPE is the primitive int class. Integer.class would not match a method
            // declared with an int parameter.
            parameterTypes[2] = Integer.TYPE;
            getLicenseMethod = declaringClass.getMethod(methodName, parameterTypes);
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            declaringClass = serviceClass;
            methodName = decode(toMaskedChars(""));
            // With no parameter types, this matches only a no-argument method of that name.
            getTicketMethod = declaringClass.getMethod(methodName);
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            declaringClass = serviceClass;
            methodName = decode(toMaskedChars(""));
            getTimeoutMethod = declaringClass.getMethod(methodName);
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            declaringClass = serviceClass;
            methodName = decode(toMaskedChars(""));
            parameterTypes = new Class[2];
            if (requestClass == null) {
                requestClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[0] = requestClass;
            if (mapClass == null) {
                mapClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[1] = mapClass;
            lockLicenseMethod = declaringClass.getMethod(methodName, parameterTypes);
            if (serviceClass == null) {
                serviceClass = loadClass(decode(toMaskedChars("")));
            }

            declaringClass = serviceClass;
            methodName = decode(toMaskedChars(""));
            parameterTypes = new Class[2];
            if (stringClass == null) {
                stringClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[0] = stringClass;
            if (mapClass == null) {
                mapClass = loadClass(decode(toMaskedChars("")));
            }

            parameterTypes[1] = mapClass;
            unlockLicenseMethod = declaringClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(messages[1]);
        }
    }
}
