/*
 * RMI remote interface through which a node reports its name and core count.
 */
package hydra.launcher;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HydraRegistry extends Remote {
    boolean register(String name, Integer cores) throws RemoteException;
}
