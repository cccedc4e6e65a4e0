package dorvotix.demos;

// Music playback; all operations are currently no-ops.
final class MusicPlayer
{
	protected int volume;
	protected int mode;
	protected AttackPlanner audioPlayer;
	protected boolean soundOn;

	/**
	 * Create default instance.
	 */
	protected MusicPlayer()
	{
	}

	/**
	 * Stores the settings only. Every method checks soundOn and plays nothing, so MainMenuState
	 * sets soundOn around stop().
	 */
	protected MusicPlayer(int volume, int mode, AttackPlanner audioPlayer, boolean soundOn)
	{
		this.volume = volume;
		this.mode = mode;
		this.audioPlayer = audioPlayer;
		this.soundOn = soundOn;
	}

	/**
	 * Request playback of the specified file (does nothing).
	 * @param resource sound file to be played.
	 * @param numOfLoops number of times to repeat.
	 */
	protected void playTrack(String resource, int numOfLoops)
	{
		if (soundOn)
		{
		}
	}

	/**
	 * Stop the current track (does nothing).
	 */
	protected void stop()
	{
		if (soundOn)
		{
		}
	}

	/**
	 * Pause the current track (does nothing).
	 */
	protected void pause()
	{
		if (soundOn)
		{
		}
	}

	/**
	 * Resume the current track after a pause (does nothing).
	 */
	protected void resume()
	{
		if (soundOn)
		{
		}
	}

	/**
	 * Release the current track (does nothing).
	 */
	protected void release()
	{
		if (soundOn)
		{
		}
	}

}
