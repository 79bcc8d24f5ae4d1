/*
 * Manages one shared Bluetooth socket to a printer chosen in the app preferences. connectBlueTooth
 * reads the preferred device name, where "PDF" means no printer, then reuses the static socket or
 * finds a bonded device with getDevice and opens an RFCOMM socket to it. sendData writes raw bytes
 * to that socket and disconnectBlueTooth closes it, so a successful connect has to come first.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.cytato.freely.i_invoice.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth printer connection
 */
public class BluetoothUtil {
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when opening the printer socket.
     */
    private static final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Address compared with each bonded device in getDevice when no device name is set.
     */
    private static final String Innerprinter_Address = "";
    /**
     * Shared connection; null means none is held. Set by connectBlueTooth, cleared there when
     * "PDF" is chosen and by disconnectBlueTooth.
     */
    public static BluetoothSocket bluetoothSocket;

    /**
     * Printer name from preferences, rewritten on each connectBlueTooth call and read by
     * getDevice.
     */
    public static String DeviceName="";

    private static BluetoothAdapter getBTAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 根据地址获取蓝牙打印机设备
     * 
     * @param BTAdapter
     * @return
     */
    public static BluetoothDevice getDevice(BluetoothAdapter BTAdapter) {
        Iterator<BluetoothDevice> iterator = BTAdapter.getBondedDevices()
                .iterator();
        BluetoothDevice device=null;
        while (iterator.hasNext()) {
             device = iterator.next();
            // When DeviceName is empty the "PDF" test is always true, so this is an emptiness
            // check: an empty name matches by address, any other by exact, case-sensitive device
            // name. The bare else; keeps the inner else from pairing with the outer if.
            if((!DeviceName.toUpperCase().equals("PDF")) &&  (DeviceName.length()==0 ))
                if (device.getAddress().equals(Innerprinter_Address))
                    return device ;
                else;
            else if (DeviceName.equals(device.getName())){
                return device;
            }
        }
        return null;
    }

    /**
     * 获取打印机的socket连接
     * 
     * @param device
     * @return
     * @throws IOException
     */
    private static BluetoothSocket getSocket(BluetoothDevice device)
            throws IOException {
        BluetoothSocket socket = null;
        socket = device.createRfcommSocketToServiceRecord(PRINTER_UUID);
        // Connects before returning, so callers get a ready socket or an IOException.
        socket.connect();
        return socket;
    }

    /**
     * 获取所有配对的蓝牙设备
     * 
     * @param context
     * @return
     */
    public static Set<BluetoothDevice> getBlueToothDevice(Context context) {
        try {
            // Both branches return the bonded set; adapter checks and their toasts apply only when
            // no socket is held.
            if (bluetoothSocket == null) {
                if (getBTAdapter() == null) {
                    Toast.makeText(context, R.string.toast_3,
                            Toast.LENGTH_SHORT).show();
                    return null;
                }
                if (!getBTAdapter().isEnabled()) {
                    Toast.makeText(context, R.string.toast_4,
                            Toast.LENGTH_SHORT).show();
                    return null;
                }
                Set<BluetoothDevice> pairedDevices = getBTAdapter()
                        .getBondedDevices();
                return pairedDevices;
            } else {
                Set<BluetoothDevice> pairedDevices = getBTAdapter()
                        .getBondedDevices();
                return pairedDevices;
            }
        } catch (Exception e) {
            // Any exception is swallowed and reported as null, the same as a missing or disabled
            // adapter.
            return null;
        }
    }

    /**
     * 是否能连接蓝牙打印机
     * 
     * @param context
     * @return
     */
    public static boolean connectBlueTooth(Context context) {
        // Under a debugger the method reports success without reading preferences or opening a
        // socket.
        if (Debug.isDebuggerConnected())
            // Bluetooth Debugger connected
            return true;
        SharedPreferences sharedPrefs;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPrefs!=null)
            try{
                // Defaults to "PDF" when the preference is unset; if reading throws, the previous
                // DeviceName is kept.
                DeviceName= sharedPrefs.getString("prefBlueToothDevice", "PDF");
            }catch (Exception ex){}
        // The comparison ignores case, so "pdf" also selects no printer.
        if(DeviceName.toUpperCase().equals("PDF")){
            bluetoothSocket=null;
            return false;
        }
        if (bluetoothSocket == null) {
            if (getBTAdapter() == null) {
                Toast.makeText(context, R.string.toast_3, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
            if (!getBTAdapter().isEnabled()) {
                Toast.makeText(context, R.string.toast_4, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }

            BluetoothDevice device = getDevice(getBTAdapter());

            if (device == null) {
                Toast.makeText(context, R.string.toast_5, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
            try {
                bluetoothSocket = getSocket(device);
            } catch (IOException e) {
                Toast.makeText(context, R.string.toast_6, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }

        } else {
            // A held socket is reused and only reconnected if needed, whatever name was just read
            // from preferences.
            try {
                if (!bluetoothSocket.isConnected()) {
                    bluetoothSocket.connect();
                }
            } catch (Exception ex) {
                Toast.makeText(context, R.string.toast_6, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        }

        return true;
    }

    /**
     * 断开连接
     * 
     * @param context
     */
    public static void disconnectBlueTooth(Context context) {
        if (bluetoothSocket != null) {
            try {
                // On an IOException the reference stays set, so the next connectBlueTooth call
                // takes the reuse branch.
                bluetoothSocket.getOutputStream().close();
                bluetoothSocket.close();
                bluetoothSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送打印指令
     * 
     * @param content
     */
    public static void sendData(byte[] content) {
        // Without a socket the data is dropped with a log line; write errors are printed, not
        // thrown, so callers cannot tell whether anything was sent.
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.getOutputStream().write(content, 0,
                        content.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Log.i("printerlog","bluetoothSocketttt null");
        }
    }
}
