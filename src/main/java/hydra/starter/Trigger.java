/*
 * RMI remote interface with one no-argument call, used to stop a running node.
 */
package hydra.starter;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Trigger extends Remote {
    void shutDown() throws RemoteException;
}
