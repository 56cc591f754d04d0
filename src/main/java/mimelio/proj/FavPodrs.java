package mimelio.proj;

// FavoriteActivity's media store entries and system default sounds: MainPodrs's work under the names FavoriteActivity calls.
public class FavPodrs extends MainPodrs {

	public FavPodrs(FavoriteActivity favoriteActivity) {
		super(favoriteActivity);
	}

	public String zzzprepareDefaultRingtone(String path, int ring_i, String str) {
		return prepareDefaultRingtone(path, ring_i, str);
	}

	public void zzzsetDefaultRingtone(int ring_i, String newUri) {
		setDefaultRingtone(ring_i, newUri);
	}

	public void zzzunSetDefaultRingtone(String oldUri) {
		unSetDefaultRingtone(oldUri);
	}
}
