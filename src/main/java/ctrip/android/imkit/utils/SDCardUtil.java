/*
 * Chooses and remembers a cache directory on the storage volume with the most free space. The
 * constructor reads a saved path from ShareUtils under "cache_path"; only when none is stored does
 * it call getBiggestPath, which lists volumes by reflection in getVolumePaths, keeps those
 * checkMounted reports as mounted and compares their free bytes from getSize. The chosen root plus
 * the folder suffix is saved back, so later instances reuse it without scanning. cache_path is
 * static, so getPath on every instance returns the last value set.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.lang.reflect.Method;

public class SDCardUtil {
	/**
	 * 私有成员变量声明
	 */
	private  static String cache_path = "";
	/**
	 * Suffix added to the chosen volume root to form the cache directory.
	 */
	private String cache_folder = "/garsafen";
	private String cache_father;
	
	public SDCardUtil(Context mContext){		
		//若是首次启动，获得当前手机上剩余空间最大的文件路径
		cache_path = ShareUtils.getString(mContext, "cache_path", "");
		//若cache_path路径为空，则保存最大路径
		if (cache_path==null || TextUtils.isEmpty(cache_path)) {
			cache_father = getBiggestPath(mContext);
			if (cache_father==null || TextUtils.isEmpty(cache_father)) {
				// Reached when getBiggestPath returns null, which happens when no mounted volume
				// reports more than zero free bytes.
				cache_father = "/sdcard";
			}
			// For example, "/storage/emulated/0" plus "/garsafen" gives
			// "/storage/emulated/0/garsafen".
			cache_path = cache_father + cache_folder;
			// Saved so that later constructions read it back and skip the volume scan.
			ShareUtils.saveString(mContext, "cache_path", cache_path);
		}		
	}

	/**
	 * 返回缓存文件路径
	 * @return
	 */
	public String getPath(){
		return cache_path;
	}
	
	/**
	 * 获得所有路径
	 * @param mContext
	 */
	public void getAllPath (Context mContext){
		String[] storagePaths = getVolumePaths(mContext);
		// A failed reflective lookup yields null, and then nothing is measured.
		if (storagePaths == null) {
			return;
		}
		for (String path : storagePaths) {
			boolean isMound = checkMounted(mContext, path);
			if (isMound) {
				getSize(mContext, path);	
			}
		}
	}

	 /**
     * 获得剩余空间最大的文件路径
     *
     * @param mContext
     * @return path
     */
    public String getBiggestPath(Context mContext) {
    	// tempPath stays null unless some mounted volume has more than zero free bytes.
    	String tempPath = null;
    	long tempAvailSize=0;
    	
    	String[] storagePaths = getVolumePaths(mContext);

    	//若不能获得设备的可用路径，cache路径返回默认值
    	if (storagePaths==null) {
			tempPath = "/sdcard";
			return tempPath;
		}
    	
        for (String path : storagePaths) {
            boolean isMound = checkMounted(mContext, path);
            if (isMound) {
                long availSize = getSize(mContext, path);	
                // Strict comparison: for volumes with 0 and 5 GB free the second wins, and on a
                // tie the earlier volume is kept.
                if (availSize > tempAvailSize) {
                	tempAvailSize = availSize;
                	tempPath = path;
				}
			} 
        }
        
        return tempPath;
    }

    /**
     * 获得指定路径下的存储大小，返回可用存储大小
     *
     * @param mContext
     * @param path
     * @return
     */
    public  long getSize(Context mContext, String path) {
        // Free space is counted in whole blocks of the file system that holds path.
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        //文件路径总共尺寸
        long totalSize = totalBlocks * blockSize;
        //文件路径可用尺寸
        long availSize = availableBlocks * blockSize;
        Formatter.formatFileSize(mContext, totalSize);
        Formatter.formatFileSize(mContext, availSize);

        return availSize;
    }

    
    /**
     * 反射，获取设备所有内存路径。失败时返回null
     *
     * @param context
     * @return
     */
    public String[] getVolumePaths(Context context) {
        String[] paths = null;
        try {
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // name; any failure is printed and null is returned.
            Method mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
            paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return paths;
    }
    
    /**
     * 判断指定存储路径是否可用。mountPoint类似于“/sdcard”或者“/sdcard2”
     *
     * @param context
     * @param mountPoint
     * @return
     */
    public boolean checkMounted(Context context, String mountPoint){
        boolean isMounted = false;
        if (mountPoint != null) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // Same reflective approach; only the exact MEDIA_MOUNTED state counts, so a
                // read-only or removed volume gives false, as does a null mountPoint or a failed
                // call.
                Method getVolumeState = storageManager.getClass().getMethod("getVolumeState", String.class);
                String state = (String) getVolumeState.invoke(storageManager, mountPoint);
                isMounted = Environment.MEDIA_MOUNTED.equals(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isMounted;
    } 
}
