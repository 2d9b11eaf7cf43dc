// Stand-in for a player listener of the ads SDK's bundled media player.
package media;

public interface Listener {
}
