package com.zerog.ia.installer.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What a parent installer offers over RMI ("rmiServer") to the merge modules it runs:
 * they send it the status lines to show.
 */
public interface MessageReceiverRmi extends Remote {
    void receiveMessage(String message) throws RemoteException;
}
