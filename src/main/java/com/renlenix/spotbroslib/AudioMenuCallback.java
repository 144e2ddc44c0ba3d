/*
 * Handles the two events an audio attachment view raises: preparing playback and opening its popup
 * menu. onPrepareAudio picks a source and measures its length with a throwaway MediaPlayer. The
 * source is the local copy under the audio directory, or a server URL built from the session's
 * server URL, user id and token. It then installs a VoicePlayer on the activity. onMenuRequested
 * reads the download progress from states and the session's restricted flag to decide which menu
 * entries show or are enabled, then shows the popup. All four menu entries share one
 * AudioMenuClickListener, which reads this object's fields.
 */
package com.renlenix.spotbroslib;

import android.media.MediaPlayer;
import android.view.MenuItem;

import androidx.appcompat.view.menu.g_2;

import com.renlenix.base.ItemHelper;
import com.renlenix.spotbroslib.voice.VoicePlayer;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.states.AudioState;
import com.renlenix.views.attachments.AudioAttachmentView;

import core.client.model.mail.message.content.Attachment;
import core.client.storage.UrlEncoder;

import java.io.IOException;

class AudioMenuCallback implements AudioAttachmentView.Listener {
    final Attachment item;
    final String name;
    final AudioState states;
    final SBMailViewerActivity.CellBinder binder;
    final g_2 menu;
    /**
     * Built once in the constructor and reused for every menu request, whereas FileMenuCallback
     * builds a new listener on each request.
     */
    private MenuItem.OnMenuItemClickListener menuClickListener;
    final AudioAttachmentView popup;

    AudioMenuCallback(SBMailViewerActivity.CellBinder binder, Attachment item, String name, AudioState states, g_2 menu, AudioAttachmentView popup) {
        this.binder = binder;
        this.item = item;
        this.name = name;
        this.states = states;
        this.menu = menu;
        this.popup = popup;
        this.menuClickListener = new AudioMenuClickListener(this);
    }

    @Override
    public void onPrepareAudio(AudioAttachmentView listener) {
        float duration = 0f;
        // Reads inFileSystem from the activity's shared audioStates lookup keyed by name, not from
        // the states field; the cast and unboxing throw if the lookup or the value is null.
        boolean inFileSystem = ((Boolean) this.binder.activity.asyncTaskFragment.audioStates.get(this.name).getValue("inFileSystem")).booleanValue();
        String audioDir = UrlEncoder.getAudioDir();
        String src;
        // Play the local copy when there is one, otherwise stream it from the server
        if (inFileSystem && audioDir != null) {
            src = FileUtil.joinPath(audioDir, UrlEncoder.encode(this.name));
        } else {
            src = ItemHelper.buildFileUrl(SBMailViewerActivity.access$6600().getSession().getServerUrl(), this.item.getId(), SBMailViewerActivity.access$6800().getSession().getUserId(), SBMailViewerActivity.access$7200().getSession().getToken());
        }
        // The player is only used to read the length, and finally releases it even when
        // setDataSource or prepare throws; getDuration is in milliseconds, so 2500 becomes 2.5
        // seconds.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(src);
            player.prepare();
            duration = ((float) player.getDuration()) / 1000.0f;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        // Replaces whatever mediaListener the activity held before.
        this.binder.activity.mediaListener = new VoicePlayer(this.binder.activity, listener, src, duration);
    }

    @Override
    public void onMenuRequested() {
        // Progress is stored as an Integer under downloadingAudio; unboxing throws if the value is
        // absent.
        int downloadingAudioState = ((Integer) this.states.getValue("downloadingAudio")).intValue();
        boolean z;
        boolean downloading;
        boolean busy;
        // A progress value from 0 to 99 means the audio is still downloading
        if (downloadingAudioState < 0 || downloadingAudioState > 99) {
            z = false;
        } else {
            z = true;
        }
        downloading = z;
        // While the session is restricted, download and share stay visible but disabled; add to
        // cloud and cancel are not affected.
        busy = this.binder.activity.getClient().getSession().isRestricted();
        this.menu.findItem(R.id.menu_add_to_cloud).setOnMenuItemClickListener(this.menuClickListener);
        // Download and cancel are shown as a pair: progress 42 shows only cancel, while -1 or 100
        // shows only download.
        this.menu.findItem(R.id.menu_download).setOnMenuItemClickListener(this.menuClickListener).setVisible(!downloading).setEnabled(!busy);
        this.menu.findItem(R.id.menu_cancel_download).setOnMenuItemClickListener(this.menuClickListener).setVisible(downloading);
        this.menu.findItem(R.id.menu_share).setOnMenuItemClickListener(this.menuClickListener).setEnabled(!busy);
        this.popup.showMenu();
    }
}
