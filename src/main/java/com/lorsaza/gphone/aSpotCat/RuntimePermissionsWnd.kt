/*
 * Runs a runtime-permission request for the permission names passed in EXTRA_PERMISSIONS and
 * reports the outcome through the activity result. onCreate stores the names and a canceled
 * result, then once the window is resumed builds one PermissionHelper2 request and either calls
 * invokeAnnotated at once, when the permissions are already held, or asks the system.
 * onRequestPermissionsResult and onActivityResultFragments sort the names into granted and denied
 * and update the request's pendingPermissions set, which both of them share.
 * OnRequiredPermissionsGranted carries the same 255 as the request flags and finishes with
 * RESULT_OK; the other finish calls leave RESULT_CANCELED.
 */
package com.lorsaza.gphone.aSpotCat

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AlertDialogFragment
import unnamed.AppActivity
import unnamed.AppInfoUtils
import unnamed.BannerAds
import unnamed.BaseSettings
import unnamed.MessageDialogFragment
import unnamed.PermissionHelper
import unnamed.PermissionHelper2
import unnamed.RequestCodes
import unnamed.SessionManager
import unnamed.mainContext
import unnamed.mainImmediateContext

class RuntimePermissionsWnd : AppActivity(), PermissionHelper2.PermissionCallback {
	var permissionRequest: PermissionHelper2? = null
	val permissionDescriptions = ArrayMap<String, CharSequence>()
	var permissions = emptyArray<String>()

	override fun CreateAdManager(): BannerAds? {
		return null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(FrameLayout(this))
		// A plain canceled result is set first, so finishing on a missing or empty extra returns
		// RESULT_CANCELED with no data.
		setResult(RESULT_CANCELED)

		val requested = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
		if (requested == null || requested.isEmpty()) {
			finish()
			return
		}
		permissions = requested
		permissionDescriptions[POST_NOTIFICATIONS] = getString(R.string.bl_show_notifications_desc)
		SetBackPressToCloseWndDisabled(true)

		val data = Intent()
		data.putExtra(EXTRA_PERMISSIONS, permissions)
		// From here on, a cancel still hands the requested names back to the caller.
		setResult(RESULT_CANCELED, data)
		// whenResumed delays the request until the window is resumed, so the system dialog is
		// never started from a window that is not in front.
		lifecycleScope.launch(mainImmediateContext) {
			lifecycle.whenResumed {
				withContext(mainContext) {
					if (permissionRequest == null) {
						// The value is false only for a lone POST_NOTIFICATIONS request: for
						// example, ["POST_NOTIFICATIONS"] gives showDialog false, while
						// ["POST_NOTIFICATIONS", "ACCESS_FINE_LOCATION"] gives true.
						val needBannerAd = !(permissions.size == 1 && permissions.contains(POST_NOTIFICATIONS))
						val request = PermissionHelper2()
						request.host = this@RuntimePermissionsWnd
						request.requestCode = 10
						request.flags = 255
						// copyOf gives the request its own array, separate from the one placed in
						// the result Intent.
						request.permissions = permissions.copyOf()
						request.descriptions = permissionDescriptions
						request.showDialog = needBannerAd
						permissionRequest = request
					}
					permissionRequest?.let { request ->
						when {
							request.hasPermissions() -> {
								PermissionHelper2.invokeAnnotated(request.flags, request.host)
							}

							PermissionHelper2.activityOf(request.host) != null -> {
								PermissionHelper2.requestPermissions2(request.host, request.permissions, request.flags)
							}
						}
					}
				}
			}
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		val request = permissionRequest ?: return
		// Permission results are matched against request.flags (255), the value passed to
		// requestPermissions2, while onActivityResultFragments matches requestCode 10.
		if (request.flags == requestCode) {
			val granted = ArrayList<String>()
			val denied = ArrayList<String>()

			val pendingPermissions = request.pendingPermissions
			// A live check against the host activity takes precedence, and grantResults is used
			// only when activityOf returns null.
			permissions.forEachIndexed { i, p ->
				val pGranted = PermissionHelper2.activityOf(request.host)?.let { activity ->
					PermissionHelper.hasPermissions(activity, p)
				} ?: (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				if (pGranted) {
					granted += p
					// pendingPermissions collects granted names and drops denied ones, and
					// onActivityResultFragments treats any requested name missing from it as newly
					// granted.
					pendingPermissions += p
				} else {
					denied += p
					pendingPermissions -= p
				}
			}
			// This handles POST_NOTIFICATIONS when it was requested but is absent from the
			// system's answer.
			if (!permissions.contains(POST_NOTIFICATIONS)
				&& (request.permissions as Array<String>).contains(POST_NOTIFICATIONS)
			) {
				PermissionHelper2.contextOf(request.host)?.let { context ->
					val targetApiLevel = if (Build.VERSION.SDK_INT >= 33) {
						AppInfoUtils.getTargetSdkVersion(context)
					} else {
						// Below API 33, the level is forced to 32 so that the fallback check
						// always runs; for example, an app targeting 31 on an API 34 device also
						// takes it.
						Build.VERSION_CODES.TIRAMISU - 1
					}
					if (targetApiLevel < Build.VERSION_CODES.TIRAMISU) {
						// at least, check if granted by user
						if (PermissionHelper.hasPermissions(context, POST_NOTIFICATIONS)) {
							granted += POST_NOTIFICATIONS
							pendingPermissions += POST_NOTIFICATIONS
						} else {
							denied += POST_NOTIFICATIONS
							pendingPermissions -= POST_NOTIFICATIONS
						}
					}
				}
			}
			// Approximate location alone satisfies a fine-location request here, so fine location
			// is moved from denied to granted.
			if (PermissionHelper2.newPermissionApi
				&& request.checkLocation
				&& granted.contains(ACCESS_COARSE_LOCATION)
				&& denied.contains(ACCESS_FINE_LOCATION)
			) {
				denied.remove(ACCESS_FINE_LOCATION)
				granted += ACCESS_FINE_LOCATION
			}
			if (granted.isNotEmpty()) {
				(request.host as PermissionHelper2.PermissionCallback).onGranted(granted)
			}
			if (denied.isNotEmpty()) {
				request.showDeniedDialog(denied)
			}
			// Only a fully granted answer reaches invokeAnnotated, which is passed the flags value
			// 255 that also tags OnRequiredPermissionsGranted.
			if (granted.isNotEmpty() && denied.isEmpty()) {
				PermissionHelper2.invokeAnnotated(request.flags, request.host)
			}
			// An interrupted request reports nothing, so the window closes with the canceled result.
			if (granted.isEmpty() && denied.isEmpty()) {
				finish()
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	// PermissionHelper2.PermissionCallback
	override fun onGranted(permissions: ArrayList<String>) {
		SessionManager.init(
			this@RuntimePermissionsWnd,
			"granted permissions:$permissions"
		)
	}

	override fun onDenied(permissions: List<String>) {
		SessionManager.init(
			this@RuntimePermissionsWnd,
			"denied permissions:$permissions"
		)
		val data = Intent()
		data.putExtra(EXTRA_PERMISSIONS, this.permissions)
		setResult(RESULT_CANCELED, data)
		finish()
	}
	// PermissionHelper2.PermissionCallback

	@RequestCodes(255)
	fun OnRequiredPermissionsGranted() {
		SessionManager.init(
			this@RuntimePermissionsWnd,
			"granted permissions:${permissions.size}"
		)
		// out:
		val data = Intent()
		data.putExtra(EXTRA_PERMISSIONS, permissions)
		// RESULT_OK is set only in this method.
		setResult(RESULT_OK, data)
		finish()
	}

	override fun onActivityResultFragments(requestCode: Int, resultCode: Int, data: Intent?) {
		lifecycleScope.launch(mainImmediateContext) {
			// On API 26 and later, a waiting message is shown for 800 ms before the permissions
			// are checked again.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val dlg2Wait: AlertDialogFragment? = MessageDialogFragment.findOrAdd(
					this@RuntimePermissionsWnd, null, getString(R.string.bl_waiting), AlertDialogFragment()
				)
				delay(800)
				if (dlg2Wait != null) {
					dlg2Wait.activity?.let { act ->
						if (BaseSettings.isActivityAlive(act)) {
							// The dismiss is attempted only while the dialog's activity is alive,
							// and any exception it throws is ignored.
							try {
								dlg2Wait.dismiss()
							} catch (_: Exception) {
							}
						}
					}
				}
			}
			// The code continues only when a request exists, its requestCode is not -1, and that
			// code equals the incoming one, which is 10 as set in onCreate.
			permissionRequest.let { runtimePermissions ->
				if (!(
					runtimePermissions == null
						|| runtimePermissions.requestCode == -1
						|| requestCode != runtimePermissions.requestCode
					)
				) {
					if (!runtimePermissions.hasPermissions()) {
						// If anything is still missing, the same names and flags are requested
						// again.
						PermissionHelper2.requestPermissions2(
							runtimePermissions.host, runtimePermissions.permissions, runtimePermissions.flags
						)
					} else {
						val pendingPermissions = runtimePermissions.pendingPermissions
						// When the sizes differ, some requested names are not yet recorded; for
						// example, with 3 requested and 1 recorded, the other 2 are reported once
						// to onGranted and then added to the set.
						if (pendingPermissions.size != (runtimePermissions.permissions as Array<String>).size) {
							val newlyGranted = ArrayList<String>()
							for (permission in runtimePermissions.permissions as Array<String>) {
								if (!pendingPermissions.contains(permission)) {
									newlyGranted += permission
									pendingPermissions += permission
								}
							}
							if (newlyGranted.isNotEmpty()) {
								(runtimePermissions.host as PermissionHelper2.PermissionCallback).onGranted(newlyGranted)
							}
						}
						PermissionHelper2.invokeAnnotated(runtimePermissions.flags, runtimePermissions.host)
					}
				}
			}
		}
	}

	companion object {
		@JvmField
		val EXTRA_PERMISSIONS = RuntimePermissionsWnd::class.java.name + ".ps"
	}
}
