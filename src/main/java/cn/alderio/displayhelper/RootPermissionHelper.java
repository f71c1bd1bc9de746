/*
 * Keeps one su process shared by all calls and writes each root command to its input stream.
 * execCommand instead runs a single command without su.
 */
package cn.alderio.displayhelper;

import java.io.DataOutputStream;

public class RootPermissionHelper {
	static Process mProcess = null;

	static DataOutputStream mOutputStream = null;

	public static boolean execRootCommand(String command) {
		try {
			// The first call starts su and later calls reuse it. true means only that the bytes
			// were written; the command's own result is not checked.
			if (mProcess == null) {
				mProcess = Runtime.getRuntime().exec("su");
				mOutputStream = new DataOutputStream(mProcess.getOutputStream());
			}
			mOutputStream.writeBytes(command + "\n");
			mOutputStream.flush();
			return true;
		} catch (Exception e) {
			// Ending and clearing the process makes the next call start a new su shell.
			if (mProcess != null) {
				mProcess.destroy();
			}
			mProcess = null;
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (mOutputStream != null) {
				mOutputStream.writeBytes("exit\n");
				mOutputStream.flush();
				mOutputStream.close();
			}
			mProcess.destroy();
		} catch (Exception e) {
			
		}
		super.finalize();
	}

	public static boolean execCommand(String command) {
		try {
			// The call does not wait for the process, so true means only that it was launched.
			Runtime.getRuntime().exec(command);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
