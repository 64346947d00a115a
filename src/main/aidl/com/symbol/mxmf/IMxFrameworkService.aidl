package com.symbol.mxmf;

interface IMxFrameworkService {
    String processXml(String request);
    String processXmlRequest(String request, in Map callerInfo);
}
