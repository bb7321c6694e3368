/*
 * Scoring screen for one match, whose MatchId arrives in the launching intent under MATCH_ID. Each
 * scoring button plays a click sound, maps to a DeliveryResult and records it through
 * StandardMatchFacade.delivery, then shows the batter's name and current runs. When the facade
 * reports the innings complete, the screen sets RESULT_OK with the reason WICKET_FALL or
 * INNINGS_COMPLETE, moves the match on to its next innings and finishes. The pause button finishes
 * with no result.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.domain.DeliveryResult;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.facade.StandardMatchFacade;
import nz.co.garlalor.mobile.ui.StandardActivity;

public class GameActivity extends StandardActivity implements View.OnClickListener {

	/**
	 * Values stored under INNINGS_OVER_REASON in the returned intent: WICKET_FALL when the batter
	 * is out, INNINGS_COMPLETE otherwise.
	 */
	public final static int WICKET_FALL = 2;
	public final static int INNINGS_COMPLETE = 4;
	public final static String INNINGS_OVER_REASON = "gamePausedReason";
	public final static String MATCH_ID = "matchId";
	private MatchId matchId = null;
	private StandardMatchFacade facade = null;

	private SoundPool soundPool = null;
	private int buttonClickRes = 0;

	@Override
	protected void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		initSoundPool();

		this.setContentView( R.layout.activity_game );

		matchId = extractId( getIntent(), MATCH_ID, MatchId.class );

		facade = new StandardMatchFacade( getApplicationContext() );

		configureRunButtons( R.id.button_car, R.id.button_motorbike,
				R.id.button_trailer, R.id.button_truck, R.id.button_out );

		findViewById( R.id.button_pause ).setOnClickListener( this );
	}

	private void configureRunButtons( final int... ids ) {
		for ( final int id : ids ) {
			final View button = findViewById( id );
			button.setOnClickListener( this );
			// The system click sound is turned off on these buttons because playButtonClick plays
			// its own sound on each press.
			button.setSoundEffectsEnabled( false );
		}
	}

	private void initSoundPool() {
		// At most two sounds play at once on the music stream; the clip is loaded once and later
		// played by the id kept in buttonClickRes.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		buttonClickRes = soundPool.load(this, R.raw.hit, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The pool made in onCreate is released with the screen.
		soundPool.release();
	}

	private void playButtonClick() {
		final AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		final float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		final float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales playback to the music stream's current setting; for example, volume 6 of a
		// maximum 15 plays at 0.4 on both channels.
		final float volume = actualVolume / maxVolume;
		soundPool.play(buttonClickRes, volume, volume, //
				1, // priority
				0, // loop
				1f);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Re-read on every start so the display matches the stored match, including when returning
		// to this screen.
		final StandardMatchFacade.InningsDetail innings = facade.getCurrentInnings( matchId );

		updateDetails( innings );
	}

	public void showNewBatter() {
		final StandardMatchFacade.InningsDetail innings = facade.getCurrentInnings( matchId );

		updateDetails( innings );
	}

	@Override
	public void onClick( final View view ) {
		if ( R.id.button_pause == view.getId() ) {
			finish();
		}
		else {
			playButtonClick();
			final DeliveryResult deliveryResult = determineResult( view
					.getId() );
			final StandardMatchFacade.InningsDetail innings = facade
					.delivery( matchId, deliveryResult );

			if ( innings.isComplete() ) {
				// The launching intent is reused as the result, so it also still carries MATCH_ID.
				final Intent result = getIntent();
				result.putExtra(INNINGS_OVER_REASON, innings.isOut() ? WICKET_FALL : INNINGS_COMPLETE);
				setResult(RESULT_OK, result);

				// The returned details are not used; only the stored move to the next innings
				// matters before finishing.
				facade.getNextInnings(matchId);

				finish();
			}

			updateDetails( innings );
		}
	}

	private DeliveryResult determineResult( final int buttonId ) {
		DeliveryResult result = null;
		switch ( buttonId ) {
		case R.id.button_car:
			result = DeliveryResult.SINGLE;
			break;
		case R.id.button_motorbike:
			result = DeliveryResult.DOUBLE;
			break;
		case R.id.button_trailer:
			result = DeliveryResult.FOUR;
			break;
		case R.id.button_truck:
			result = DeliveryResult.SIX;
			break;
		case R.id.button_out:
			result = DeliveryResult.WICKET;
			break;
		// Any other button id falls back to NO_BALL.
		default:
			result = DeliveryResult.NO_BALL;
			break;
		}
		return result;
	}

	private void updateDetails( final StandardMatchFacade.InningsDetail innings ) {
		setTextValue( R.id.value_batter, innings.getName() );
		// Only the runs of the current innings are shown; the total from InningsDetail is not
		// displayed here.
		setTextValue( R.id.value_runs, innings.getCurrentRuns() );
	}
}
