/*
 * Provides one device identifier per process and stores it in a file in a hidden directory on
 * external storage. id() takes BPUserInfo's MAC address first. If that value is empty, id() reads
 * the stored file or, when there is no file, builds a new value (the wlan0 or eth0 MAC, or a
 * random UUID) and writes it. It then copies the result back into BPUserInfo. generateNewId
 * replaces the value with a random UUID in the cache, in BPUserInfo and in the file.
 */
package com.bp.sdkplatform.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.UUID;

public class UUIDFactory {
    /**
     * Cache checked by id(); once it is non-null, later calls return it without touching
     * BPUserInfo or the file.
     */
    private static String deviceId = null;
    private static final String ACCOUNT_FILE_NAME = "UUID";
    private static final String PUBLIC_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + ".ty_persistdata/";

    public synchronized static String id() {
        if (deviceId == null) {
            File dir = new File(PUBLIC_FILE_PATH);
            // The result of mkdir is ignored; if the directory still does not exist, the later
            // write throws IOException, which is caught and printed.
            if (!dir.exists()) {
                dir.mkdir();
            }
            File installation = new File(PUBLIC_FILE_PATH, ACCOUNT_FILE_NAME);
            deviceId = BPUserInfo.getInstance().getMacAddress();
            if ("".equals(deviceId)) {
                try {
                    // An existing file wins over deriving a new value, so the id stays the same
                    // across runs while the file exists.
                    if (installation.exists()){
                        deviceId = readInstallationFile(installation);
                    }else {
                        deviceId = getDeviceId();
                        writeInstallationFile(installation, deviceId);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                BPUserInfo.getInstance().setMacAddress(deviceId);
            } else {
                // A non-empty value from BPUserInfo is written to the file only when no file
                // exists yet; an existing file is left as it is.
                if (!installation.exists()) {
                    try {
                        writeInstallationFile(installation, deviceId);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return deviceId;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset, matching the getBytes() encoding used by
        // writeInstallationFile.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation, String uuid) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(uuid.getBytes());
        } finally {
            out.close();
        }
    }
	
    private static String getPsuedoUniqueID() {
        String deviceId = UUID.randomUUID().toString();
        Log.d("joe", "---->> getPsuedoUniqueID(): " + deviceId);
        return deviceId;
    }
    
    private static String getDeviceId(){
    	String deviceId = getMacAndroid6();
    	// A null or empty MAC, or any of the listed fixed MAC strings, is replaced by a random
    	// UUID.
    	if (deviceId == null || "".equals(deviceId) 
    			|| "02:00:00:00:00:00".equals(deviceId)
    			|| "00:90:4c:11:22:33".equals(deviceId)
    			|| "00:11:22:33:44:55".equals(deviceId)
    			|| "11:22:33:44:55:66".equals(deviceId)) {
    		deviceId = getPsuedoUniqueID(); 
    	}
    	System.out.println("getNewDeviceId: " + deviceId);
    	return deviceId;
    }

	/**
	 * Overwrites any stored file; a failed write still leaves the new UUID in the cache and in
	 * BPUserInfo.
	 */
	public static void generateNewId() {
		deviceId = getPsuedoUniqueID();
		BPUserInfo.getInstance().setMacAddress(deviceId);
		Log.d("joe", "生成新的设备id: " + deviceId);
		File installation = new File(PUBLIC_FILE_PATH, ACCOUNT_FILE_NAME);
		try {
            writeInstallationFile(installation, deviceId);
            Log.d("joe", "新设备ID保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("joe", "新设备ID保存失败");
        }
	}
	
	/**
	 * android6.0获取mac地址的方法
	 */
	public static String getMacAndroid6() {
		String mac = "";
		// 先试着用android6.0的办法来获取
		Process process = null;
		InputStreamReader ir = null;
		LineNumberReader input = null;
		String str = "";
		try {
			// Runs a shell cat on the wlan0 address file and keeps only the first line, trimmed.
			process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			ir = new InputStreamReader(process.getInputStream());
			input = new LineNumberReader(ir);
			while (str != null) {
				str = input.readLine();
				if (str != null) {
					mac = str.trim();
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (process != null) {
				try {
					process.getInputStream().close();
					process.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				process.destroy();
			}
		}
		
		// Fallback to eth0: the file content is upper-cased and cut to 17 characters, the length
		// of "AA:BB:CC:DD:EE:FF". Shorter content makes substring throw, which is caught, so mac
		// stays empty.
		if (mac == null || "".equals(mac)) {
			try {
				String result = loadFileAsString("/sys/class/net/eth0/address");
				mac  = result.toUpperCase().substring(0,17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mac;
	}
	
	public static String loadFileAsString(String filePath) throws Exception {
		 FileReader fileReader = new FileReader(filePath);
		 String str = loadReaderAsString(fileReader);
		 fileReader.close();
		 return str;
	}
	
	/**
	 * Reads 4096-character chunks until read returns -1; the reader is not closed here, so the
	 * caller must close it.
	 */
	public static String loadReaderAsString(Reader reader) throws Exception {
		 StringBuilder builder = new StringBuilder();
		 char[] buffer = new char[4096];
		 int readLength = reader.read(buffer);
		 while (readLength >= 0) {
			 builder.append(buffer, 0, readLength);
			 readLength = reader.read(buffer);
		 }
		 return builder.toString();
	}
}
