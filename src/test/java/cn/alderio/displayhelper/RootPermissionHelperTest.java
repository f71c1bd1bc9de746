/*
 * Calls RootPermissionHelper directly, without Robolectric, and reads the Device files to check
 * two things. Successive root commands go through one su shell process, and execCommand runs a
 * single command without su.
 */
package cn.alderio.displayhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class RootPermissionHelperTest {

	@Before
	public void setUp() {
		Device.clear();
	}

	@Test
	public void rootCommandsShareOneSuShell() throws Exception {
		assertTrue(RootPermissionHelper.execRootCommand("input keyevent 4"));
		Process shell = RootPermissionHelper.mProcess;
		assertTrue(RootPermissionHelper.execRootCommand("input keyevent 82"));
		// Both commands ran through the same Process object, and their key codes arrive in the
		// order they were sent.
		assertSame(shell, RootPermissionHelper.mProcess);
		assertEquals("4 82", Device.await("keyevent", "4 82"));
	}

	@Test
	public void execCommandRunsOneCommandWithoutSu() throws Exception {
		assertTrue(RootPermissionHelper.execCommand("wm density 213"));
		assertEquals("213", Device.await("density", "213"));
	}
}
