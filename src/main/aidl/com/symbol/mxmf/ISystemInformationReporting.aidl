package com.symbol.mxmf;

interface ISystemInformationReporting {
    String getMXVersionInfo();
}
