/*
 * Abstract UDP receiver: the constructor opens a DatagramSocket and reports initSocketSuccess or
 * initSocketFailed, and run(), on its own thread, receives datagrams into one shared 2048-byte
 * buffer and hands each non-empty one to dataReceived. An atomic state lets stop() end the loop
 * once the current receive returns, while close() also releases the socket, so a blocked receive
 * throws and run() reports disConnected. As an Observable, subclasses can publish results through
 * onDeviceFound.
 */
package com.taldavel.libsly.lib;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicReference;

public abstract class UdpBlockingClient extends Observable implements Runnable {
    public enum State {
        RUNNING, STOPPED
    }

    private DatagramSocket mDatagramSocket;
    /**
     * Reused for every packet, so bytes given to dataReceived are overwritten by the next receive;
     * longer datagrams are truncated to 2048 bytes.
     */
    public byte[] mReceiveBuffer = new byte[2048];
    private DatagramPacket mReceivePacket;
    private final AtomicReference<State> state = new AtomicReference<>(State.STOPPED);

    private final int port;
    private final InetAddress client;

    public UdpBlockingClient() {
        this(null);
    }

    public UdpBlockingClient(InetAddress client) {
        this(client, -1);
    }

    /**
     * Port -1 binds any free local port, and both public constructors pass it. The init callbacks
     * run during construction, before a subclass's own field initializers.
     */
    private UdpBlockingClient(InetAddress client, int port) {
        this.port = port;
        this.client = client;
        try {
            mDatagramSocket = port == -1 ? new DatagramSocket() : new DatagramSocket(port);
            initSocketSuccess();
        } catch (SocketException e) {
            e.printStackTrace();
            initSocketFailed();
        }
    }

    public int getPort() {
        // DatagramSocket.getPort() is the connected remote port, -1 when unconnected, not the
        // bound local port.
        return mDatagramSocket.getPort();
    }

    public boolean isRunning() {
        if (state.get() == State.RUNNING) {
            return true;
        }
        return false;
    }

    public boolean isStopped() {
        if (state.get() == State.STOPPED) {
            return true;
        }
        return false;
    }

    public DatagramSocket getSocket() {
        return mDatagramSocket;
    }

    @Override
    public void run() {
        try {
            // close() may null the field from another thread; the loop keeps this socket, whose
            // receive then throws once it is closed.
            DatagramSocket socket = mDatagramSocket;
            if (socket != null) {
                // A second run() while one is RUNNING fails this swap and returns at once.
                if (!state.compareAndSet(State.STOPPED, State.RUNNING)) {
                    return;
                }
                // The state is only rechecked after receive returns, so stop() alone leaves a
                // blocked receive waiting until a datagram arrives or close() releases the socket.
                while (state.get() == State.RUNNING) {
                    mReceivePacket = new DatagramPacket(mReceiveBuffer, mReceiveBuffer.length);
                    socket.receive(mReceivePacket);
                    // Zero-length datagrams are dropped.
                    if (mReceivePacket != null &&
                            mReceivePacket.getLength() > 0) {
                        dataReceived(mReceivePacket.getData(), 0, mReceivePacket.getLength());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // the socket may already have been released by close()
            if (mDatagramSocket != null) {
                mDatagramSocket.close();
                mDatagramSocket = null;
            }
            state.set(State.STOPPED);
            disConnected();
        }
    }

    protected abstract void dataReceived(byte[] bytes, int offset, int size);

    protected abstract void disConnected();

    protected abstract void initSocketSuccess();

    protected abstract void initSocketFailed();

    protected void onDeviceFound(Object result) {
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        notifyObservers(result);
    }

    /**
     * Returns true only when a socket was actually released; false after an earlier close or a
     * failed constructor.
     */
    public boolean close() {
        stop();
        if (mDatagramSocket != null) {
            mDatagramSocket.close();
            mDatagramSocket = null;
            return true;
        }
        return false;
    }

    /**
     * True only when this call moved the state from RUNNING to STOPPED.
     */
    public boolean stop() {
        return state.compareAndSet(State.RUNNING, State.STOPPED);
    }

}
