package barrows.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The tunnel monsters, each with its combat level, the reward potential its kill adds.
 */
@Getter
@RequiredArgsConstructor
public enum BarrowsEnemy
{
	BLOODWORM("Bloodworm", 52),
	CRYPT_RAT("Crypt rat", 43),
	CRYPT_SPIDER("Crypt spider", 56),
	GIANT_CRYPT_RAT("Giant crypt rat", 76),
	GIANT_CRYPT_SPIDER("Giant crypt spider", 79),
	SKELETON("Skeleton", 77);

	private final String name;
	private final int threshold;
}
