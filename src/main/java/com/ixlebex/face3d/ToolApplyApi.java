package com.ixlebex.face3d;

/**
 * The name SharePresenter uses for ApplyModelRepository.
 */
public class ToolApplyApi extends ApplyModelRepository {
}
