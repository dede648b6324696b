// Stand-in for Minecraft: objectives and the scores held in them.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();

    public Objective addObjective(String name) {
        // Returns the existing objective for a name already taken; Minecraft throws instead.
        return objectives.computeIfAbsent(name, Objective::new);
    }

    public Collection<Objective> getObjectives() {
        return objectives.values();
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        Score score = scores.computeIfAbsent(holder.getScoreboardName(), name -> new HashMap<>())
                .computeIfAbsent(objective, o -> new Score());
        return value -> {
            score.set(value);
            onScoreChanged(holder, objective, score);
        };
    }

    @Nullable
    public ReadOnlyScoreInfo getPlayerScoreInfo(ScoreHolder holder, Objective objective) {
        return scores.getOrDefault(holder.getScoreboardName(), Map.of()).get(objective);
    }

    protected void onScoreChanged(ScoreHolder holder, Objective objective, Score score) {
    }
}
