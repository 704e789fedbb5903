/*
 * Local file helpers: copying a stream to a file, sizing and deleting files or whole directory
 * trees by recursion, and checking that external storage is mounted.
 */
package com.ralvitec.assistant.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**保存到本地
	 * @throws IOException
	 */
	public static File saveFile(InputStream inputStream,String dir, String fileName) throws IOException {
		FileOutputStream fos = null;
		try {
			// The directory is created first and any same-named file removed, so the result holds
			// only the copied bytes.
			byte[] buffer = new byte[2048];
			int len = 0;
			File file = new File(dir);
			if(!file.exists()){
				file.mkdirs();
			}
			file = new File(dir,fileName);
			if(file.exists()){
				file.delete();
			}
			fos = new FileOutputStream(file);
			while ((len = inputStream.read(buffer)) != -1) {
				fos.write(buffer,0,len);
			}
			fos.flush();
			return file;
		}finally {
			// The caller's stream is closed here as well, so it must not be reused; close failures
			// are only printed.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取文件大小
	 */
	public static long getFileSize(File f) {
		// A null or missing file counts as size 0, and a directory's size is the recursive sum of
		// its contents.
		if (f == null || !f.exists()) {
			return 0;
		}

		if (f.isDirectory()) {// 是否是目录
			long size = 0;
			File[] files = f.listFiles();
			int length = (files != null) ? files.length : 0;
			for (int i = 0; i < length; i++) {
				size += getFileSize(files[i]);
			}
			return size;
		} else {// 是文件
			return f.length();
		}
	}
	public static boolean isExistSDCard() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * 清除文件夹
	 *
	 * @param dir 要删除的文件或目录
	 */
	public static boolean deleteDir(File dir) {

		if (dir != null) {

			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					// The first child that cannot be deleted ends the walk with false, leaving
					// later entries in place.
					if (!success) {
						return false;
					}
				}
			}
			return dir.delete();
		}
		return true;
	}
}
