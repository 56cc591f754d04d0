package mimelio.proj;

// FavoriteActivity's media store entries and system default sounds: MainPodrs's work.
public class FavPodrs extends MainPodrs {

	/**
	 * Its media store entries and defaults are made in the same way as MasterActivity's.
	 */
	public FavPodrs(FavoriteActivity favoriteActivity) {
		super(favoriteActivity);
	}
}
