package com.cytador.nbpa;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
