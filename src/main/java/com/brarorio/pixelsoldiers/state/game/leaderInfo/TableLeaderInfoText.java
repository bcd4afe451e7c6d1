/*
 * Formats leader text in a short form for the panel and a long form for the details box. Both
 * begin with rank and name and share the morale line, and both return an empty string for a null
 * leader.
 */
package com.brarorio.pixelsoldiers.state.game.leaderInfo;

import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.reference.traits.LeaderTraitsText;

class TableLeaderInfoText {

    String getLeaderInfoTextSmall(Leader leader) {
        String output = "";
        if (leader != null) {
            String leaderName = leader.getName();
            String rank = leader.getRankString();
            String xpText = "Experience: " + leader.getXp();
            String moraleBoostText = getMoraleBoostText(leader);
            String leaderTrait = LeaderTraitsText.getTraitTitles(leader.getTraits());
            // The newline is added only when there is a trait title, so a leader without traits
            // gets no trailing blank line.
            if (!leaderTrait.contentEquals("")) {
                leaderTrait = "\n" + leaderTrait;
            }

            output = rank + " " + leaderName + "\n";

            // A leader who has just transferred sees the transfer notice instead of the morale and
            // trait lines.
            if (leader.isHasMovedToNewUnitThisTurn()) {
                output = output + "Just transferred" + "\n" + "No bonus till next turn";
            } else {
                output = output + moraleBoostText + leaderTrait;
            }

        }
        return output;
    }

    String getLeaderInfoTextBig(Leader leader) {
        String output = "";
        if (leader != null) {
            String leaderName = leader.getName();
            String rank = leader.getRankString();
            String xpText = "Experience: " + leader.getXp();
            // The long form uses the trait titles-and-descriptions text, set off by a blank line
            // when present.
            String leaderTraits = LeaderTraitsText.getListOfTraitTitlesAndDescriptions(leader.getTraits());
            if (!leaderTraits.contentEquals("")) {
                leaderTraits = "\n\n" + leaderTraits;
            }
            output = rank + " " + leaderName + "\n" + "\n" + getMoraleBoostText(leader) + leaderTraits;
        }
        return output;
    }

    private String getMoraleBoostText(Leader leader) {
        // The boost is scaled to a percentage and truncated by the int cast, so 0.259 shows as
        // "Morale boost +25%".
        return "Morale boost +" + (int) (leader.getMoraleBoost() * 100) + "%";
    }
}
