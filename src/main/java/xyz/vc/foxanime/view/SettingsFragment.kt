/*
 * Inflates the settings screen from R.xml.settings and wires three of its entries. Turning
 * sync_drive on does not flip the switch at once: the listener rejects the change and starts
 * GoogleLoginActivity. Only a RESULT_OK return checks the switch, through loginLauncher. The
 * backup entry starts BackupDataService, and the downloader entry opens the provider chooser with
 * an empty callback.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import xyz.vc.foxanime.R
import xyz.vc.foxanime.databackupservice.BackupDataService
import xyz.vc.foxanime.downloadmanager.DownloadManager

/**
 * The launcher's settings tab: the switches that AppSettings reads from the default preferences,
 * Drive sync, the backup and the downloader choice.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    /** Drive sync is switched on only once GoogleLoginActivity has signed in. */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Setting isChecked in code does not go through the change listener, so this does not
            // launch the login again.
            findPreference<SwitchPreferenceCompat>("sync_drive")!!.isChecked = true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        findPreference<Preference>("sync_drive")!!.setOnPreferenceChangeListener { _, on ->
            if (on == true) {
                loginLauncher.launch(Intent(requireContext(), GoogleLoginActivity::class.java))
            }
            // The returned value accepts the change. Turning off is stored at once, while turning
            // on waits for the login result.
            on == false
        }
        findPreference<Preference>("backup")!!.setOnPreferenceClickListener {
            requireContext().startService(Intent(requireContext(), BackupDataService::class.java))
            true
        }
        findPreference<Preference>("downloader")!!.setOnPreferenceClickListener {
            DownloadManager.showDialogChooseDownloadProvider(requireContext()) {}
            true
        }
    }
}
