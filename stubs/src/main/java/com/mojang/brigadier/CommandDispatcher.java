// Stand-in for Brigadier's CommandDispatcher (not the real library): registers literal trees and executes a
// typed line, literals matched before arguments, requirements honoured.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns the builder, where Brigadier returns a built LiteralCommandNode; a literal
     * registered twice stays two roots here, not merged, and match takes the first.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        // Runs of spaces count as one separator here; Brigadier wants exactly one space.
        for (String word : input.trim().split(" +")) {
            node = match(candidates, word, source, arguments);
            candidates = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> candidates, String word, S source,
                                        Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> candidate : candidates) {
            if (candidate instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
                    && candidate.getRequirement().test(source)) {
                return candidate;
            }
        }
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> candidate : candidates) {
            if (candidate instanceof RequiredArgumentBuilder<?, ?> argument && candidate.getRequirement().test(source)) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return candidate;
                } catch (CommandSyntaxException exception) {
                    error = exception;
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
