// Stand-in for Play Games (a game server, not rebuilt): keeps in memory the achievements unlocked
// and the best score submitted per leaderboard, and prints a line for each.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Object API = "Games.API";
	public static final Object SCOPE_GAMES = "games";
	public static final Set<String> unlocked = new LinkedHashSet<String>();
	public static final Map<String, Long> bestScores = new HashMap<String, Long>();

	public static final class Players {
		public static String getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? GoogleApiClient.player : null;
		}
	}

	public static final class Leaderboards {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW).putExtra("leaderboard", leaderboardId);
		}

		/**
		 * Play Games sends the score to its servers. This stub instead keeps the per-leaderboard
		 * maximum in memory and prints each submission.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = bestScores.get(leaderboardId);
			bestScores.put(leaderboardId, best == null ? score : Math.max(best, score));
			System.out.println("score submitted: " + leaderboardId + " " + score);
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			unlocked.add(achievementId);
			System.out.println("achievement unlocked: " + achievementId);
		}
	}
}
