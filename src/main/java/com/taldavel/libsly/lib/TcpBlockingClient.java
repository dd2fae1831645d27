package com.taldavel.libsly.lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract blocking TCP client meant to run on its own thread: run() connects to the host and
 * port, reports connectedSuccess or connectedFailed, then reads repeatedly and passes each chunk
 * to dataReceived until the peer closes or a read throws, when disConnected is called. An atomic
 * state (STOPPED, CONNECTING, RUNNING, STOPPING) shared with other threads coordinates run() with
 * sendData and stop(). Subclasses supply the four callbacks and may end the connection through the
 * protected stop().
 */
public abstract class TcpBlockingClient extends Observable implements Runnable {
    /**
     * Size of each read buffer, so one dataReceived call delivers at most 8096 bytes.
     */
    private final short DEFAULT_MESSAGE_SIZE = 8096;

    private String host;
    private int port;

    private Socket socket;

    /**
     * Read and swapped by the run() thread and by callers of sendData and stop(), hence atomic.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.STOPPED);
    private final AtomicReference<InputStream> in = new AtomicReference<>();
    private final AtomicReference<BufferedOutputStream> out = new AtomicReference<>();

    public TcpBlockingClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            try {
                state.set(State.CONNECTING);
                socket = new Socket(host, port);

                in.set(new BufferedInputStream(socket.getInputStream()));
                out.set(new BufferedOutputStream(socket.getOutputStream()));

                // If stop() changed the state during connect, the first swap fails and run()
                // closes the new socket and returns without reporting success or starting the
                // read loop.
                if (!state.compareAndSet(State.CONNECTING, State.RUNNING) ||
                        state.compareAndSet(State.STOPPED, State.RUNNING) ||
                        state.compareAndSet(State.STOPPING, State.RUNNING)) {
                    close();
                    return;
                } else {
                    connectedSuccess();
                }
            } catch (IOException e) {
                e.printStackTrace();
                state.set(State.STOPPED);
                connectedFailed();
            }

            // After a failed connect the state is STOPPED, so this loop is skipped and run()
            // simply returns.
            while (state.get() == State.RUNNING) {
                // A fresh array per read means a chunk already handed to dataReceived is never
                // overwritten by the next read.
                byte[] bytes = new byte[DEFAULT_MESSAGE_SIZE];
                int readResult = in.get().read(bytes);
                if (readResult != -1) {
                    dataReceived(bytes, 0, readResult);
                } else {
                    // peer closed the connection
                    close();
                    disConnected();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
            disConnected();
        }
    }

    /**
     * Returns false when not RUNNING, when no stream exists yet, or when the write or flush
     * throws; true only after both succeed.
     */
    public boolean sendData(byte[] sendData) {
        if (out.get() == null || !isRunning()) {
            return false;
        }
        try {
            out.get().write(sendData);
            out.get().flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isRunning() {
        if (state.get() == State.RUNNING) return true;
        return false;
    }

    public boolean isConnecting() {
        if (state.get() == State.CONNECTING) return true;
        return false;
    }

    public boolean isStopped() {
        if (state.get() == State.STOPPED) return true;
        return false;
    }

    /**
     * Streams are flushed and closed only when this call wins the RUNNING to STOPPING swap;
     * close() then always runs, which also aborts a connect in progress by leaving the state
     * STOPPED.
     */
    protected void stop() {
        if (state.compareAndSet(State.RUNNING, State.STOPPING)) {
            try {
                out.get().flush();
                out.get().close();
                in.get().close();
            } catch (IOException e) {
            }
        }
        close();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
            // Skipped if socket.close() throws, leaving the previous state in place.
            state.set(State.STOPPED);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected abstract void dataReceived(byte[] bytes, int offset, int size);

    protected abstract void disConnected();

    protected abstract void connectedSuccess();

    protected abstract void connectedFailed();

    private enum State {
        STOPPED, STOPPING, RUNNING, CONNECTING
    }
}
