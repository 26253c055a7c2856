/*
 * Registers an op-only admin command tree under /exposurespace that inspects and forces cosmic
 * events, reads or changes the speed of one analyzer block entity, and prints load counts.
 * register hooks Architectury's command registration event, and each firing builds the tree from
 * eventBranch, analyzerBranch and the status handler. Commands that change event state go through
 * CosmicEventManager and then push the new state to every player with ModNetworking. Analyzer
 * commands find the block entity through withAnalyzer before acting. Each handler's return value
 * is the Brigadier result: 1 or a count on success, 0 on failure.
 */
package com.ixsavan.command;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.CosmicRemovals;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.net.ModNetworking;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Admin-facing commands (all require op permission level 2):
 *
 * <pre>
 *   /exposurespace status
 *   /exposurespace event current
 *   /exposurespace event list
 *   /exposurespace event start &lt;id&gt; [days]
 *   /exposurespace event stop
 *   /exposurespace event clear
 *   /exposurespace analyzer &lt;pos&gt; info
 *   /exposurespace analyzer &lt;pos&gt; speed &lt;multiplier&gt;
 *   /exposurespace analyzer &lt;pos&gt; reset
 * </pre>
 */
public final class ESCommands {

    private ESCommands() {
    }

    public static void register() {
        // The permission check sits on the root literal, so every subcommand needs level 2. The
        // tree is built again each time the registration event fires.
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> dispatcher.register(
                Commands.literal("exposurespace")
                        .requires(src -> src.hasPermission(2))
                        .then(eventBranch())
                        .then(analyzerBranch())
                        .then(Commands.literal("status").executes(ESCommands::status))));
    }

    // ── /exposurespace event … ──────────────────────────────────────────────

    private static LiteralArgumentBuilder<CommandSourceStack> eventBranch() {
        // Read-only subcommands pass false to sendSuccess. Subcommands that change state pass
        // true, so other operators and the log also see the message.
        return Commands.literal("event")
                .then(Commands.literal("current").executes(ctx -> {
                    ServerLevel level = ctx.getSource().getLevel();
                    // The active id is resolved against the current level and looked up again on
                    // the next line, so the reply can show the event's translated name and its two
                    // multipliers formatted by fmt.
                    Optional<ResourceLocation> id = CosmicEventManager.get().activeEventId(level);
                    if (id.isEmpty()) {
                        ctx.getSource().sendSuccess(
                                () -> Component.translatable("command.exposure_space.event.none"), false);
                    } else {
                        CosmicEvent ev = CosmicEventManager.get().byId(id.get()).orElseThrow();
                        ctx.getSource().sendSuccess(() -> Component.translatable(
                                "command.exposure_space.event.current",
                                Component.translatable(ev.nameKey()),
                                id.get().toString(),
                                fmt(ev.luckMultiplier()), fmt(ev.analysisSpeedMultiplier())), false);
                    }
                    return 1;
                }))
                .then(Commands.literal("list").executes(ctx -> {
                    // Returning the map size makes the command result equal the number of known
                    // events, so it is 0 when none are loaded.
                    Map<ResourceLocation, CosmicEvent> all = CosmicEventManager.get().all();
                    ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.exposure_space.event.list", all.size()), false);
                    // Prints a header and then one chat line per event, in the map's iteration
                    // order.
                    all.forEach((id, ev) -> ctx.getSource().sendSuccess(
                            () -> Component.literal("  " + id + " — ").append(Component.translatable(ev.nameKey())),
                            false));
                    return all.size();
                }))
                .then(Commands.literal("start")
                        .then(Commands.argument("event", ResourceLocationArgument.id())
                                .suggests(EVENT_IDS)
                                .executes(ctx -> start(ctx.getSource(), ResourceLocationArgument.getId(ctx, "event"), 1))
                                .then(Commands.argument("days", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> start(ctx.getSource(),
                                                ResourceLocationArgument.getId(ctx, "event"),
                                                IntegerArgumentType.getInteger(ctx, "days"))))))
                .then(Commands.literal("stop").executes(ctx -> {
                    ServerLevel level = ctx.getSource().getLevel();
                    // Unlike clear, stop calls force with an empty id and a duration of 1 instead
                    // of clearForce. The sync that follows pushes the result to clients.
                    CosmicEventManager.get().force(level, "", 1);
                    ModNetworking.syncEventStateToAll(level.getServer());
                    ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.exposure_space.event.stopped"), true);
                    return 1;
                }))
                .then(Commands.literal("clear").executes(ctx -> {
                    ServerLevel level = ctx.getSource().getLevel();
                    // clearForce is called and the state is synced afterwards, following the same
                    // sequence as stop and start.
                    CosmicEventManager.get().clearForce(level);
                    ModNetworking.syncEventStateToAll(level.getServer());
                    ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.exposure_space.event.cleared"), true);
                    return 1;
                }));
    }

    /**
     * When the optional days argument is omitted, days is 1; the parser limits it to 1–100. An
     * unknown id sends a failure and returns 0 before force is called, so the event state is left
     * unchanged.
     */
    private static int start(CommandSourceStack src, ResourceLocation id, int days) {
        ServerLevel level = src.getLevel();
        Optional<CosmicEvent> ev = CosmicEventManager.get().byId(id);
        if (ev.isEmpty()) {
            src.sendFailure(Component.translatable("command.exposure_space.event.unknown", id.toString()));
            return 0;
        }
        CosmicEventManager.get().force(level, id.toString(), days);
        // Syncing right after force lets every connected player see the newly forced event.
        ModNetworking.syncEventStateToAll(level.getServer());
        src.sendSuccess(() -> Component.translatable("command.exposure_space.event.started",
                Component.translatable(ev.get().nameKey()), days), true);
        return 1;
    }

    /**
     * Event ids are read from the manager each time suggestions are requested, so newly loaded
     * events appear. eventBranch reads this field only from inside the registration callback,
     * which runs after the class is initialised, so the field is already set.
     */
    private static final SuggestionProvider<CommandSourceStack> EVENT_IDS =
            (ctx, builder) -> SharedSuggestionProvider.suggestResource(
                    CosmicEventManager.get().all().keySet(), builder);

    // ── /exposurespace analyzer <pos> … ─────────────────────────────────────

    @FunctionalInterface
    private interface AnalyzerAction {
        /**
         * Receives the position and the block entity after the type check. Its return value
         * becomes the command result.
         */
        int run(BlockPos pos, AnalyzerBlockEntity be);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> analyzerBranch() {
        // getLoadedBlockPos fails the command with an error if the position is not loaded, so
        // withAnalyzer only ever sees loaded positions.
        return Commands.literal("analyzer")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .then(Commands.literal("info").executes(ctx -> withAnalyzer(ctx.getSource(),
                                BlockPosArgument.getLoadedBlockPos(ctx, "pos"), (pos, be) -> {
                            ctx.getSource().sendSuccess(() -> Component.translatable(
                                    "command.exposure_space.analyzer.info",
                                    pos.getX(), pos.getY(), pos.getZ(),
                                    fmt(be.getSpeedMultiplier()), be.getProgress(),
                                    be.getMaxProgressTicks()), false);
                            return 1;
                        })))
                        .then(Commands.literal("speed")
                                .then(Commands.argument("multiplier", FloatArgumentType.floatArg(
                                                AnalyzerBlockEntity.MIN_SPEED, AnalyzerBlockEntity.MAX_SPEED))
                                        .executes(ctx -> {
                                            // The parser has already kept the value within
                                            // AnalyzerBlockEntity.MIN_SPEED and MAX_SPEED before
                                            // this handler runs.
                                            float mult = FloatArgumentType.getFloat(ctx, "multiplier");
                                            return withAnalyzer(ctx.getSource(),
                                                    BlockPosArgument.getLoadedBlockPos(ctx, "pos"),
                                                    (pos, be) -> {
                                                        be.setSpeedMultiplier(mult);
                                                        // The reply reads getSpeedMultiplier back rather
                                                        // than echoing mult, so it shows the value the
                                                        // entity actually stored.
                                                        ctx.getSource().sendSuccess(() -> Component.translatable(
                                                                "command.exposure_space.analyzer.speed_set",
                                                                pos.getX(), pos.getY(), pos.getZ(),
                                                                fmt(be.getSpeedMultiplier())), true);
                                                        return 1;
                                                    });
                                        })))
                        .then(Commands.literal("reset").executes(ctx -> withAnalyzer(ctx.getSource(),
                                BlockPosArgument.getLoadedBlockPos(ctx, "pos"), (pos, be) -> {
                            // A reset sets the multiplier back to 1.0 and does not touch progress.
                            be.setSpeedMultiplier(1.0f);
                            ctx.getSource().sendSuccess(() -> Component.translatable(
                                    "command.exposure_space.analyzer.reset",
                                    pos.getX(), pos.getY(), pos.getZ()), true);
                            return 1;
                        }))));
    }

    /**
     * If the block at pos is missing or is not an AnalyzerBlockEntity, this sends a not_found
     * failure with the coordinates and returns 0 without running the action.
     */
    private static int withAnalyzer(CommandSourceStack src, BlockPos pos, AnalyzerAction action) {
        BlockEntity be = src.getLevel().getBlockEntity(pos);
        if (be instanceof AnalyzerBlockEntity analyzer) {
            return action.run(pos, analyzer);
        }
        src.sendFailure(Component.translatable("command.exposure_space.analyzer.not_found",
                pos.getX(), pos.getY(), pos.getZ()));
        return 0;
    }

    // ── /exposurespace status ───────────────────────────────────────────────

    private static int status(CommandContext<CommandSourceStack> ctx) {
        // The command result is the number of loaded cosmic objects, so it is 0 when none are
        // loaded.
        int objects = CosmicObjectManager.get().all().size();
        int events = CosmicEventManager.get().all().size();
        CosmicRemovals removals = CosmicRemovals.get();
        ctx.getSource().sendSuccess(
                () -> Component.translatable("command.exposure_space.status", objects, events), false);
        // The extra removals line is shown only when CosmicRemovals is not empty.
        if (!removals.isEmpty()) {
            ctx.getSource().sendSuccess(
                    () -> Component.translatable("command.exposure_space.status.removals"), false);
        }
        return objects;
    }

    private static String fmt(float f) {
        // Whole values print without decimals, and any other value prints with two decimals under
        // Locale.ROOT, so a comma is never used: 2.0f gives "2" and 1.5f gives "1.50".
        return f == Math.floor(f) ? String.valueOf((int) f) : String.format(Locale.ROOT, "%.2f", f);
    }
}
