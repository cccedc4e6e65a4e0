package dorvotix.demos;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// Music playback of one track at a time; all operations do nothing while soundOn is false.
final class MusicPlayer
{
	protected int score;
	protected int mode;
	protected AttackPlanner attackPlanner;
	protected boolean soundOn;
	protected Player player;	// the current track, null when none.

	/**
	 * Create default instance.
	 */
	protected MusicPlayer()
	{
	}

	/**
	 * Stores the settings only. Every method checks soundOn and does nothing while it is false, so
	 * MainMenuState sets soundOn around stop().
	 */
	protected MusicPlayer(int score, int mode, AttackPlanner attackPlanner, boolean soundOn)
	{
		this.score = score;
		this.mode = mode;
		this.attackPlanner = attackPlanner;
		this.soundOn = soundOn;
	}

	/**
	 * Play the specified MIDI file in place of the current track.
	 * @param resource sound file to be played.
	 * @param numOfLoops number of times to repeat; -1 repeats until stopped.
	 */
	protected void playTrack(String resource, int numOfLoops)
	{
		if (soundOn)
		{
			release();
			try
			{
				player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
				player.setLoopCount(numOfLoops);
				player.start();
			}
			catch (Exception e)
			{
				System.out.println("Unable to play Music: " + e.toString());
			}
		}
	}

	/**
	 * Stop the current track.
	 */
	protected void stop()
	{
		if (soundOn && player != null)
		{
			try
			{
				player.stop();
			}
			catch (MediaException e)
			{
				System.out.println("Unable to stop Music: " + e.toString());
			}
		}
	}

	/**
	 * Pause the current track; a stopped Player keeps its place for resume.
	 */
	protected void pause()
	{
		stop();
	}

	/**
	 * Resume the current track after a pause.
	 */
	protected void resume()
	{
		if (soundOn && player != null)
		{
			try
			{
				player.start();
			}
			catch (MediaException e)
			{
				System.out.println("Unable to resume Music: " + e.toString());
			}
		}
	}

	/**
	 * Release the current track.
	 */
	protected void release()
	{
		if (soundOn && player != null)
		{
			player.close();
			player = null;
		}
	}

}
