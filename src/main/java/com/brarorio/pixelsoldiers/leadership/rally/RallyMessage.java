/*
 * Builds the text for the rally prompt. It produces two button labels and a body that shows the
 * clamped chance from Rally.rallySuccessChance, followed by notes on the unit's rally history and
 * any attached leader.
 */
package com.brarorio.pixelsoldiers.leadership.rally;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class RallyMessage
{
    Rally rally;
    GameState gameState;

    RallyMessage(Rally rally)
    {
        this.rally = rally;
        this.gameState = rally.gameState;
    }

    public static String yesButtonText(int leadershipPointsCostToRally)
    {
        return "I need these men!" + "\n-" + leadershipPointsCostToRally + " LP";
    }

    public static String noButtonText()
    {
        return "I have no time" + "\n" + "for cowards!";
    }

    public String messageRallyText(Unit selectedUnit)
    {
        int rallyChance = rally.rallySuccessChance(selectedUnit, gameState);
        String bonusMinusText = "";
        // A count of 0 adds no history line, 1 adds the single-rout line, and 2 or more adds the
        // repeated-rout line.
        if (selectedUnit.getRalliedTimes() == 1)
        {
            bonusMinusText += "\n- Routed once before";
        }
        else if (selectedUnit.getRalliedTimes() > 1)
        {
            bonusMinusText += "\n-- Routed more than once";
        }
        // Checked separately from the history, so both kinds of line can appear together.
        if (selectedUnit.isLeaderAttached())
        {
            bonusMinusText += "\n++ Attached leader";
        }
        Loggy.Log("rallyChance ????????????= " + rallyChance);
        return "Our men are running from the field, sir! Shall we try to rally them?" +
                "\n\n" + "Rally chance: " + rallyChance + "%" + bonusMinusText;

    }
}
